/*
 * Shows OperationDetail movements in a RecyclerView grouped under sticky date headers, each row
 * bound to its movement with the adapter itself as handler. Events the row sends to its handler
 * reach bind, which forwards the movement to the OnMovementClickListener set through
 * setOnMovementClickListener. The list from the constructor is kept as given, while setMovements
 * first sorts the caller's list in place, latest operation first, before keeping it and refreshing
 * every row. Headers reuse the last-movements header layout and take their title from the row's
 * operation date.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.binding.AbstractStringBinding;
import es.dalbevik.unicajamovil.binding.AbstractTextBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RetentionMovementsAdapter extends RecyclerView.Adapter<RetentionMovementsAdapter.RetentionItemHolder> implements
        ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter<RetentionMovementsAdapter.RetentionHeaderHolder>, ViewBinder<OperationDetail> {

    /**
     * Held by reference, never copied; setMovements reorders the caller's own list.
     */
    private List<OperationDetail> movements;
    private OnMovementClickListener clickListener;

    public RetentionMovementsAdapter(List<OperationDetail> movements) {
        this.movements = movements;
    }

    @Override
    public long getHeaderId(int headerPosition) {
        // Reading index 0 requires a non-empty list. The header id is the operation's timestamp in
        // milliseconds, so neighbouring rows with the same timestamp share a header; a null entry
        // yields -1.
        if (this.movements.get(0) != null) {
            OperationDetail item = this.movements.get(headerPosition);
            if (item != null)
                return item.getOperationDate().getTime();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return movements == null? 0 : movements.size();
    }

    @Override
    public RetentionItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AbstractTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_retention_movements_item, parent, false);
        return new RetentionItemHolder(binding);
    }

    /**
     * Sets movement click listener
     */
    public void setOnMovementClickListener(OnMovementClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void bind(View view, OperationDetail movement) {
        // There is no null check: setOnMovementClickListener must be called before any row can
        // send an event, or this throws NullPointerException.
        clickListener.onMovementClick(movement);
    }

    @Override
    public void onBindViewHolder(RetentionItemHolder holder, int position) {
        OperationDetail currentMovement = movements.get(position);
        ViewDataBinding binding = holder.binding;
        // The adapter is its own handler, so row events come back through bind above.
        if (binding instanceof AbstractTextBinding) {
            ((AbstractTextBinding) binding).setModel(currentMovement);
            ((AbstractTextBinding) binding).setHandler(this);
        }

        holder.binding.executePendingBindings();
    }

    /**
     * Set movements
     */
    public void setMovements(List<OperationDetail> movements) {
        // Ordena la lista de elementos
        Collections.sort(movements, new Comparator<OperationDetail>() {
            // Comparing o2 to o1 gives descending order: a later operation sorts before an earlier
            // one, and equal dates keep their relative order since Collections.sort is stable.
            public int compare(OperationDetail o1, OperationDetail o2) {
                return o2.getOperationDate().compareTo(o1.getOperationDate());
            }
        });

        // The sorted list is kept by reference, so the caller and the adapter share the same list
        // afterwards.
        this.movements = movements;
        notifyDataSetChanged();
    }

    @Override
    public RetentionHeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        //layout fragment_last_movement_header.xml
        AbstractStringBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_last_movement_header, parent, false);

        return new RetentionHeaderHolder(binding);
    }

    @Override
    public void onBindHeaderViewHolder(RetentionHeaderHolder holder, int position) {
        // The title is the relative date text of the row at this position, built from its
        // operation timestamp.
        OperationDetail currentItem = movements.get(position);
        ViewDataBinding headerBinding = holder.binding;
        if (headerBinding instanceof AbstractStringBinding) {
            ((AbstractStringBinding) headerBinding).setTitle(DateUtils.formatRelativeDate(currentItem.getOperationDate().getTime()));
        }

        holder.binding.executePendingBindings();
    }

    public class RetentionItemHolder extends BindingRecyclerViewHolder<AbstractTextBinding> {
        protected RetentionItemHolder(AbstractTextBinding binding) {
            super(binding);
        }
    }

    protected class RetentionHeaderHolder extends BindingRecyclerViewHolder<AbstractStringBinding> {
        protected RetentionHeaderHolder(AbstractStringBinding binding) {
            super(binding);
        }
    }

    /**
     * Movement click listener
     */
    public interface OnMovementClickListener {
        void onMovementClick(OperationDetail movement);
    }
}
