/*
 * Binds each MenuItem of a checkable list to its row through an ItemMovementTypeBinding, looking
 * up an icon by drawable name and a text that is either literal or a string resource name. The
 * base class's isChecked decides the enabled flag and its listener is attached to every row, while
 * inflateViewHolder supplies the single row layout.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemMovementTypeBinding;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;

import java.util.List;

/**
 * A checkable list of movement types, with an icon and a text for each MenuItem.
 */
public class MovementTypeAdapter extends CheckableListAdapter<MenuItem, Integer>{
    public MovementTypeAdapter(List<MenuItem> items, Integer selectedPosition) {
        super(items, selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        ItemMovementTypeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_movement_type, parent, false);
        return new MovementTypeHolder(binding);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, MenuItem currentItem) {
        // Holders of another type are skipped, so nothing is bound or flushed for them.
        if (holder instanceof MovementTypeHolder) {
            MovementTypeHolder customHolder = (MovementTypeHolder) holder;
            ViewDataBinding binding = customHolder.binding;
            if (binding instanceof ItemMovementTypeBinding) {
                ItemMovementTypeBinding textBinding = (ItemMovementTypeBinding) binding;
                // setIconRes receives the drawable id found by the item's drawable name, using
                // resources reached through the binding.
                textBinding.setIconRes(ResourceUtils.getDrawableId(textBinding.getRoot().getResources(), currentItem.getDrawableName()));
                // When isDescriptionKey is true the description is a string resource name resolved
                // through ResourceUtils; otherwise the description is shown as written.
                if(currentItem.isDescriptionKey()){
                    textBinding.setText(ResourceUtils.getStringByName(textBinding.getRoot().getResources(), currentItem.getDescription()));
                }else {
                    textBinding.setText(currentItem.getDescription());
                }
                // Enabled shows whether this position is checked in the base adapter, read fresh
                // on each bind.
                textBinding.setEnabled(isChecked(position));
                // setCount receives the row position, which a tap hands to the listener that
                // setModel receives.
                textBinding.setCount(position);
                textBinding.setModel(listener);
            }
            customHolder.binding.executePendingBindings();
        }
    }

    protected class MovementTypeHolder extends BindingRecyclerViewHolder<ItemMovementTypeBinding> {
        protected MovementTypeHolder(ItemMovementTypeBinding binding) {
            super(binding);
        }
    }
}
