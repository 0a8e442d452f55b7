/*
 * Shows AccountCharge entries as selectable rows on top of CheckableListAdapter, which holds the
 * items, the checked positions and the listener. Each bind wraps the item and its checked state in
 * a new SelectableItemModel. filterByIntervener rebuilds the checked positions by holder id and
 * redraws the whole list.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.IconTextBinding;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.transfer.view.SelectableItemModel;

import java.util.List;

public class IntervenerListAdapter extends CheckableListAdapter<AccountCharge, AccountCharge> {

    public IntervenerListAdapter(List<AccountCharge> items, Integer checkedPosition) {
        super(items, checkedPosition);
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        IconTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_interveners, parent, false);
        return new IntervenerViewHolder(binding);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, AccountCharge item) {
        if(holder instanceof IntervenerViewHolder) {

            IntervenerViewHolder viewHolder = (IntervenerViewHolder)holder;
            if( viewHolder.binding instanceof IconTextBinding) {

                IconTextBinding itemBinding = (IconTextBinding)viewHolder.binding;

                SelectableItemModel selItemTextModel = new SelectableItemModel();
                // The whole AccountCharge goes into the model, not just its display fields.
                selItemTextModel.setDetail(item);
                selItemTextModel.setSelected(isChecked(position));
                itemBinding.setModel(selItemTextModel);
                // The inherited listener is handed to the layout's viewModel variable.
                itemBinding.setViewModel(listener);

            }
            // Runs even if the binding is not an IconTextBinding.
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Marca como seleccionado el interviniente que coincide con el indicado
     *
     * @param value interviniente a seleccionar
     */
    public void filterByIntervener(AccountCharge value) {
        // Matching uses equals on holder ids rather than object identity, so a separate object
        // with the same id selects the row. For example, ids [7, 9, 7] with a value whose id is 7
        // check 0 and 2. value must be non-null, and each non-null item needs a non-null holder
        // id.
        checkedPositions.clear();
        int index = 0;
        for (AccountCharge item : items) {
            if (item != null && item.getHolderId().equals(value.getHolderId())) {
                checkedPositions.add(index);
            }
            index++;
        }
        // All rows are redrawn because any previously checked row may have lost its check.
        notifyDataSetChanged();
    }
    protected class IntervenerViewHolder extends BindingRecyclerViewHolder<IconTextBinding> {

        protected IntervenerViewHolder(IconTextBinding binding) {
            super(binding);
        }
    }
}
