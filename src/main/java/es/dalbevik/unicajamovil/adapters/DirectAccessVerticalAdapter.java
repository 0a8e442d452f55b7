/*
 * Shows NotificationItem entries as vertical list rows, each inflated from one layout as a
 * ListItemBinding that gets its item as detail model and a ViewBinder as click listener. One
 * binder from the constructor is shared by all rows, and the list is kept as given and never
 * changed here, so callers that change it must notify the adapter.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ListItemBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

import java.util.List;

public class DirectAccessVerticalAdapter extends RecyclerView.Adapter<DirectAccessVerticalAdapter.DirectAccessVerticalHolder> {

    private ViewBinder<NotificationItem> binder;
    private final List<NotificationItem> items;

    public DirectAccessVerticalAdapter(List<NotificationItem> items, ViewBinder<NotificationItem> binder) {
        this.items = items;
        this.binder = binder;
    }

    @Override
    public void onBindViewHolder(DirectAccessVerticalHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        NotificationItem currentAction = items.get(position);
        ViewDataBinding binding = holder.binding;
        if (binding instanceof ListItemBinding) {
            ListItemBinding listBinding = (ListItemBinding) binding;
            listBinding.setDetailModel(currentAction);
            // Every row receives the same binder instance.
            listBinding.setClickListener(binder);
        }
        // Unlike the binding work above, the flush runs for any binding type, so pending changes
        // are applied right away even when the type check fails.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DirectAccessVerticalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_item_direct_access_vertical, parent, false);
        return new DirectAccessVerticalHolder(binding);
    }

    protected class DirectAccessVerticalHolder extends BindingRecyclerViewHolder<ListItemBinding> {

        protected DirectAccessVerticalHolder(ListItemBinding binding) {
            super(binding);
        }
    }

}
