/*
 * Lists movement action codes as rows of a CheckableListAdapter, supplying the row layout through
 * inflateViewHolder and its contents through bindItem. Each action string is turned into its
 * display label by MovementActions with the context kept from the constructor, and every row gets
 * the click listener inherited from the base class.
 */
package es.dalbevik.unicajamovil.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.chips.MovementActions;
import es.dalbevik.unicajamovil.movements.ui.item.OptionItem;
import es.dalbevik.unicajamovil.binding.ItemMovementActionBinding;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;

import java.util.List;

public class MovementActionAdapter extends CheckableListAdapter<String, Integer> {
    /**
     * Used only to resolve action labels in bindItem.
     */
    private Context context;

    public MovementActionAdapter(List<String> items, Integer selectedPosition, Context context) {
        super(items, selectedPosition);
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        ItemMovementActionBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_movement_action, parent, false);
        return new MovementActionHolder(binding);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, String currentItem) {
        // Holders of any other type are left as they are.
        if (holder instanceof MovementActionHolder) {
            MovementActionHolder customHolder = (MovementActionHolder) holder;
            ViewDataBinding binding = customHolder.binding;
            if (binding instanceof ItemMovementActionBinding) {
                ItemMovementActionBinding textBinding = (ItemMovementActionBinding) binding;
                // A fresh OptionItem is built on every bind: the name is the readable label, the
                // description keeps the raw action string, and the code is the row position, e.g.
                // the third row gets code 2.
                OptionItem item = new OptionItem();
                item.setName(MovementActions.getActionLabel(context, currentItem));
                item.setDescription(currentItem);
                item.setCode(position);
                textBinding.setItem(item);
                textBinding.setItemClickListener(listener);
            }
            customHolder.binding.executePendingBindings();
        }

    }

    protected class MovementActionHolder extends BindingRecyclerViewHolder<ItemMovementActionBinding> {

        protected MovementActionHolder(ItemMovementActionBinding binding) {
            super(binding);
        }
    }
}
