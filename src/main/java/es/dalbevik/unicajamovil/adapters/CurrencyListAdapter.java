/*
 * Shows TransferOptions as checkable rows, using the item list, checked positions, listener and
 * isChecked inherited from CheckableListAdapter. Each bind builds a new AmountViewModel from the
 * item, its position and its checked state. filterByCode and setItems change that shared state and
 * then redraw every row with notifyDataSetChanged.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemBinding;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.transfer.model.TransferOptions;
import es.dalbevik.unicajamovil.transfer.view.AmountViewModel;

import java.util.List;

public class CurrencyListAdapter extends CheckableListAdapter<TransferOptions, AmountViewModel> {

    /**
     * True only when the transfer type is exactly "EUR"; every row copies it into its required
     * flag.
     */
    private boolean isEur;

    public CurrencyListAdapter(List<TransferOptions> items, Integer checkedPosition, String typeTransfer) {
        super(items, checkedPosition);
        // typeTransfer must be non-null because equals is called on it, and the comparison is
        // case-sensitive, so "eur" gives false.
        isEur = typeTransfer.equals("EUR");
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        ItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_currency, parent, false);
        return new CurrencyViewHolder(binding);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, TransferOptions item) {
        if(holder instanceof CurrencyViewHolder) {
            CurrencyViewHolder viewHolder = (CurrencyViewHolder) holder;
            if (viewHolder.binding instanceof ItemBinding) {
                ItemBinding itemBinding = (ItemBinding)viewHolder.binding;
                // A fresh model per bind keeps a recycled row from carrying over the previous
                // item's values.
                AmountViewModel amountViewModel = new AmountViewModel();
                amountViewModel.setCount(position);
                amountViewModel.setActive(isChecked(position));
                amountViewModel.setRequired(isEur);
                // For a null entry only the description is cleared; setValue is not called, so the
                // value keeps whatever a new AmountViewModel starts with.
                if (items.get(position) != null) {
                    amountViewModel.setDescription(items.get(position).getOriginAccount());
                    amountViewModel.setValue(items.get(position).getLimit());
                } else {
                    amountViewModel.setDescription(null);
                }
                itemBinding.setListener(listener);
                itemBinding.setItemViewModel(amountViewModel);
            }

            // Runs even when the binding is not an ItemBinding, so pending changes are flushed
            // either way.
            viewHolder.binding.executePendingBindings();
        }
    }

    /**
     * Marca como seleccionados los elementos que coinciden con el valor indicado
     *
     * @param value valor a seleccionar
     */
    public void filterByCode(String value) {
        // Every index whose item has an origin account equal to value gets checked, so several
        // rows can end up checked. For example, items [A, null, B, A] with value A check 0 and 3.
        // Null items are skipped, but a non-null item whose origin account is null throws.
        checkedPositions.clear();
        int index = 0;
        for (TransferOptions item : items) {
            if (item != null && item.getOriginAccount().equals(value)) {
                checkedPositions.add(index);
            }
            index++;
        }
        notifyDataSetChanged();
    }

    public void setItems(List<TransferOptions> items) {
        // Replaces the contents in place, so the list object held by the superclass stays the
        // same. Checked positions are left as they are and now point at whatever item sits at
        // those indexes.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    protected class CurrencyViewHolder extends BindingRecyclerViewHolder<ItemBinding> {

        protected CurrencyViewHolder(ItemBinding binding) {
            super(binding);
        }
    }
}
