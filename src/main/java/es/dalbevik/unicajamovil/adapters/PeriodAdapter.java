/*
 * Shows TransferOption periods as checkable rows, starting from an array of checked positions, so
 * several rows can be checked at the outset. Each bind turns the model item into a new view-layer
 * TransferOption that carries the label, the item itself, its checked state and its position, and
 * attaches the inherited listener.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ProductItemBinding;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.transfer.model.TransferOption;


import java.util.List;

public class PeriodAdapter extends CheckableListAdapter<TransferOption, TransferOption> {

    public PeriodAdapter(List<TransferOption> items, Integer [] checkedPositions) {
        // Uses the CheckableListAdapter constructor that takes an array of initial positions
        // instead of a single Integer.
        super(items, checkedPositions);
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        ProductItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_period, parent, false);
        return new PeriodViewHolder(binding);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, TransferOption item) {
        if(holder instanceof PeriodViewHolder) {

            PeriodViewHolder viewHolder = (PeriodViewHolder)holder;
            if( viewHolder.binding instanceof ProductItemBinding) {
                ProductItemBinding itemBinding = (ProductItemBinding)viewHolder.binding;

                // Fully qualified because the model class with the same simple name is imported;
                // this one is the row's view model.
                es.dalbevik.unicajamovil.transfer.view.TransferOption optionModel = new es.dalbevik.unicajamovil.transfer.view.TransferOption();
                optionModel.setLabel(item.getLabel());
                optionModel.setDetail(item);
                optionModel.setSelected(isChecked(position));
                // The model carries its own index, the same one isChecked was asked about.
                optionModel.setPosition(position);

                itemBinding.setModel(optionModel);
                itemBinding.setListener(listener);
            }
            // Runs even when the binding is not a ProductItemBinding.
            viewHolder.binding.executePendingBindings();
        }
    }

    protected class PeriodViewHolder extends BindingRecyclerViewHolder<ProductItemBinding> {

        protected PeriodViewHolder(ProductItemBinding binding) {
            super(binding);
        }
    }
}
