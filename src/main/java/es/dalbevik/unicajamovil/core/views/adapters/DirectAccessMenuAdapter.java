/*
 * Shows menu entries as rows and reports which one the user taps. Each MenuEntry is copied into a
 * fresh NotificationItem at bind time, carrying its id, resource name and action, plus title and
 * description resolved by resource name through the activity's Resources. Each binding receives
 * this adapter as its listener once, when its holder is created, and taps reach bind, which hands
 * the item to the MenuItemListener set through setListener.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemMenuDirectAccessBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

import java.lang.ref.WeakReference;
import java.util.List;

public class DirectAccessMenuAdapter extends RecyclerView.Adapter<DirectAccessMenuAdapter.MenuViewHolder> implements ViewBinder<NotificationItem> {

    private final List<MenuEntry> items;
    private final WeakReference<BaseActivity> activityRef;
    private MenuItemListener listener;

    public DirectAccessMenuAdapter(BaseActivity activity, List<MenuEntry> items) {
        this.items = items;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ItemMenuDirectAccessBinding bind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_menu_direct_access, parent, false);
        // Set once per holder because the listener does not depend on position; recycled holders
        // keep it.
        bind.setListener(this);
        return new MenuViewHolder(bind);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, int position) {
        MenuEntry entry = items.get(position);
        // A new item is built on every bind, so no field from a previous row carries over into a
        // recycled holder.
        NotificationItem item = new NotificationItem();
        item.setId(entry.getId());
        item.setResourceName(entry.getResourceName());
        item.setAction(entry.getAction());
        WeakReference<BaseActivity> weakReference = this.activityRef;
        if (weakReference != null) {
            BaseActivity baseActivity = this.activityRef.get();
            if (baseActivity != null) {
                Resources resources  = baseActivity.getResources();
                // Names with no matching string give an empty title or description; with the
                // activity gone both stay unset.
                item.setTitle(ResourceUtils.getStringByNameOrDefault(resources, entry.getTitle(), ""));
                item.setDescription(ResourceUtils.getStringByNameOrDefault(resources, entry.getDescription(), ""));
            }
        }
        if (holder.binding != null) {
            if (holder.binding instanceof ItemMenuDirectAccessBinding) {
                ItemMenuDirectAccessBinding bind = (ItemMenuDirectAccessBinding) holder.binding;
                bind.setItem(item);
            }
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public void bind(View view, NotificationItem item) {
        // setListener must have been called before the first tap.
        listener.onMenuItemClick(item);
    }

    protected class MenuViewHolder extends BindingRecyclerViewHolder<ItemMenuDirectAccessBinding> {

        protected MenuViewHolder(ItemMenuDirectAccessBinding binding) {
            super(binding);
        }
    }

    public interface MenuItemListener {

        void onMenuItemClick(NotificationItem item);

    }
}
