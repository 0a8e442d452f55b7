/*
 * Backs a reorderable list of direct-access menu entries, letting the user drag rows by a handle
 * and telling the owning activity whether the order now differs from the starting one. Each
 * MenuEntry is turned into a NotificationItem at bind time, with title and description looked up
 * as string resources by name. Two id lists are built at construction: selectedIds keeps the
 * starting order and is never reordered, while originalIds is moved in step with items, so
 * comparing them shows whether anything changed. The activity is held weakly and every use checks
 * for null.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.h6ah4i.android.widget.advrecyclerview.draggable.DraggableItemAdapter;
import com.h6ah4i.android.widget.advrecyclerview.draggable.ItemDraggableRange;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ImageTextBinding;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.holders.DraggableBindingHolder;
import es.dalbevik.unicajamovil.core.views.activities.DirectAccessActivity;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class DirectAccessAdapter extends RecyclerView.Adapter<DirectAccessAdapter.DirectAccessViewHolder>
        implements DraggableItemAdapter<DirectAccessAdapter.DirectAccessViewHolder> {

    private final List<MenuEntry> items;
    private final WeakReference<DirectAccessActivity> activityRef;
    private final List<Long> selectedIds;
    private final List<Long> originalIds;

    public DirectAccessAdapter(DirectAccessActivity activity, List<MenuEntry> items) {
        // Removes the first PGLOBAL entry from the caller's own list; the break is required
        // because continuing a for-each loop after remove would throw
        // ConcurrentModificationException.
        for (MenuEntry entry : items) {
            if ("PGLOBAL".equals(entry.getId())) {
                items.remove(entry);
                break;
            }
        }
        this.items = items;
        this.activityRef = new WeakReference<>(activity);
        this.selectedIds = new ArrayList<>();
        this.originalIds = new ArrayList<>();
        // Both lists start identical, one numeric id per entry in display order.
        for (MenuEntry entry : this.items) {
            this.selectedIds.add(entry.getNumericId());
            this.originalIds.add(entry.getNumericId());
        }
        // Stable ids come from getNumericId, so each row keeps its identity while it is dragged.
        this.setHasStableIds(true);
    }

    public List<MenuEntry> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getNumericId();
    }

    @Override
    public void onBindViewHolder(DirectAccessViewHolder holder, int position) {
        MenuEntry entry = items.get(position);
        NotificationItem item = new NotificationItem();
        item.setId(entry.getId());
        item.setResourceName(entry.getResourceName());

        WeakReference<DirectAccessActivity> baseActivityRef = this.activityRef;
        if (baseActivityRef != null) {
            BaseActivity baseActivity = baseActivityRef.get();
            if (baseActivity != null) {
                Resources resources = baseActivity.getResources();
                // Names with no matching string fall back to an empty string; if the activity is
                // gone, title and description stay unset.
                item.setTitle(ResourceUtils.getStringByNameOrDefault(resources, entry.getTitle(), ""));
                item.setDescription(ResourceUtils.getStringByNameOrDefault(resources, entry.getDescription(), ""));
            }
        }
        if (holder.binding instanceof ImageTextBinding) {
            ImageTextBinding binding = (ImageTextBinding) holder.binding;
            if (binding != null) {
                binding.setItem(item);
            }
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public DirectAccessViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_direct_access, parent, false);
        return new DirectAccessViewHolder(binding);
    }

    @Override
    public void onItemDragStarted(int position) {

    }

    // A drag can only start when the touch falls inside the drag handle
    @Override
    public boolean onCheckCanStartDrag(DirectAccessViewHolder holder, int position, int touchX, int touchY) {
        View dragHandle = holder.getDragHandle();
        int handleWidth = dragHandle.getWidth();
        int handleHeight = dragHandle.getHeight();
        int handleLeft = dragHandle.getLeft();
        int handleTop = dragHandle.getTop();
        // Example: a handle with left 10 and width 40 accepts touchX from 10 to 49 and rejects 50,
        // and the same rule applies vertically with top and height.
        return ((touchX >= handleLeft && touchX < (handleLeft + handleWidth))
                && (touchY >= handleTop && touchY < (handleTop + handleHeight)));
    }

    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        // items and originalIds must be moved with the same indices so that position i in both
        // refers to the same entry.
        MenuEntry entry = this.items.remove(fromPosition);
        this.items.add(toPosition, entry);
        Long entryOfItem = this.originalIds.remove(fromPosition);
        this.originalIds.add(toPosition, entryOfItem);
        // Example: ids [1,2,3] moved from 0 to 2 give originalIds [2,3,1], which differs from
        // selectedIds and enables the end button; moving back to [1,2,3] disables it again.
        boolean dataChanged = !this.selectedIds.equals(this.originalIds);
        DirectAccessActivity activity = this.activityRef.get();
        if (activity != null) {
            activity.setEndButtonEnabled(dataChanged);
        }
    }

    @Override
    public void onItemDragFinished(int fromPosition, int toPosition, boolean result) {

    }

    @Override
    public ItemDraggableRange onGetItemDraggableRange(DirectAccessViewHolder holder, int position) {
        // Returning null places no range limit on the drag, and onCheckCanDrop accepts every
        // target.
        return null;
    }

    @Override
    public boolean onCheckCanDrop(int fromPosition, int toPosition) {
        // Allow to move any item to any position
        return true;
    }

    protected class DirectAccessViewHolder extends DraggableBindingHolder<ImageTextBinding> {

        protected DirectAccessViewHolder(ImageTextBinding binding) {
            super(binding);
        }
    }
}
