/*
 * Lists Movement records as contract rows through data binding and reports taps to a
 * ContractActionListener. A tap on the whole row calls onSelect, while the layout's click binding
 * calls bind, which forwards only taps on btnEdit to onEdit. The editable flag sets each row's
 * visible flag and is read during binding, so a change shows on rows bound afterwards.
 */
package es.dalbevik.unicajamovil.core.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.FragmentContratosItemBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.ResourceUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;

import java.util.List;

public class ContractAdapter extends RecyclerView.Adapter<ContractAdapter.ContractViewHolder> implements ViewBinder<Movement> {

    private List<Movement> contracts;
    private ContractActionListener listener;
    private boolean editable = false;

    public List<Movement> getContracts() {
        return contracts;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setContracts is
        // called.
        return contracts == null ? 0 : contracts.size();
    }

    @Override
    public ContractViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FragmentContratosItemBinding bind = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_contratos_item, parent, false);
        return new ContractViewHolder(bind);
    }

    public void setListener(ContractActionListener listener) {
        this.listener = listener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void onBindViewHolder(ContractViewHolder holder, int position) {
        final Movement movement = this.contracts.get(position);
        if (holder.binding instanceof FragmentContratosItemBinding) {
            FragmentContratosItemBinding bind = (FragmentContratosItemBinding) holder.binding;
            // Writes onto the shared Movement the value ResourceUtils.getAvatarId returns for its
            // amount, with shape_empty_avatar as default; the model object itself is modified on
            // every bind.
            movement.setIndex(ResourceUtils.getAvatarId(bind.getRoot().getResources(), movement.getAmount(), R.drawable.shape_empty_avatar));
            bind.setProfileModel(movement);
            bind.setVisibleFlag(editable);
            bind.setClickListener(this);
        }
        holder.binding.executePendingBindings();
        // The movement is captured per bind, so a recycled row reports the item it currently
        // shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSelect(movement);
            }
        });
    }

    public void setContracts(List<Movement> contracts) {
        this.contracts = contracts;
        // Any list replacement redraws every row; no per-item changes are computed.
        this.notifyDataSetChanged();
    }

    @Override
    public void bind(View view, Movement movement) {
        // Clicks from any other view wired to this binder are ignored.
        if (view.getId() == R.id.btnEdit) {
            listener.onEdit(movement);
        }
    }

    protected class ContractViewHolder extends BindingRecyclerViewHolder<FragmentContratosItemBinding> {

        protected ContractViewHolder(FragmentContratosItemBinding binding) {
            super(binding);
        }
    }

    public interface ContractActionListener {

        void onSelect(Movement contract);

        void onEdit(Movement contract);

    }
}
