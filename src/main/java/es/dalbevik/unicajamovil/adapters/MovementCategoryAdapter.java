/*
 * Lists MenuItem categories as checkable rows: inflateViewHolder supplies one layout per row and
 * bindItem fills it from a ListItemState built for that position. The state carries the item's id
 * as its text, whether the base adapter reports the position as checked, and the position itself,
 * and each row gets the base class's click listener.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.movements.ui.item.ListItemState;
import es.dalbevik.unicajamovil.binding.ItemMovementCategoryBinding;
import es.dalbevik.unicajamovil.common.model.MenuItem;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;

import java.util.List;

public class MovementCategoryAdapter extends CheckableListAdapter<MenuItem, Integer> {
    public MovementCategoryAdapter(List<MenuItem> items, Integer selectedPosition) {
        super(items, selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        ItemMovementCategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_movement_category, parent, false);
        return new MovementCategoryHolder(binding);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, MenuItem currentItem) {
        // Holders of another type are skipped, so nothing is bound or flushed for them.
        if (holder instanceof MovementCategoryHolder) {
            MovementCategoryHolder customHolder = (MovementCategoryHolder) holder;
            ViewDataBinding binding = customHolder.binding;
            if (binding instanceof ItemMovementCategoryBinding) {
                ItemMovementCategoryBinding textBinding = (ItemMovementCategoryBinding) binding;
                // A new state object is built on every bind, so the checked flag reflects
                // isChecked at bind time; a change of selection shows only once the row is bound
                // again.
                ListItemState state = new ListItemState();
                state.setText(currentItem.getId());
                state.setEnabled(isChecked(position));
                state.setPosition(position);
                textBinding.setAccountModel(state);
                textBinding.setClickHandler(listener);
            }
            customHolder.binding.executePendingBindings();
        }
    }

    protected class MovementCategoryHolder extends BindingRecyclerViewHolder<ItemMovementCategoryBinding> {
        protected MovementCategoryHolder(ItemMovementCategoryBinding binding) {
            super(binding);
        }
    }
}
