/*
 * Shows NotificationItem entries as avatar rows, each inflated from one layout as an
 * ItemAvatarBinding that gets its item as model and a ViewBinder as click listener. The list and
 * the binder come from the constructor and are held as given; the adapter never changes the list,
 * so a caller that changes it must notify the adapter.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.binding.ItemAvatarBinding;
import es.dalbevik.unicajamovil.common.callbacks.ViewBinder;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.core.directaccess.NotificationItem;

import java.util.List;

public class DirectAccessAdapter extends RecyclerView.Adapter<DirectAccessAdapter.DirectAccessHolder> {

    private ViewBinder<NotificationItem> binder;
    private final List<NotificationItem> items;

    public DirectAccessAdapter(List<NotificationItem> items, ViewBinder<NotificationItem> binder) {
        this.items = items;
        this.binder = binder;
    }

    @Override
    public void onBindViewHolder(DirectAccessHolder holder, int position) {
        // - get element from your dataset at this position
        // - replace the contents of the view with that element
        NotificationItem currentAction = items.get(position);
        ViewDataBinding binding = holder.binding;
        if (binding instanceof ItemAvatarBinding) {
            ItemAvatarBinding avatarBinding = (ItemAvatarBinding) binding;
            avatarBinding.setModel(currentAction);
            // The same binder instance is attached to every row.
            avatarBinding.setClickListener(binder);
            // The flush sits inside the type check, so a holder whose binding is of another type
            // gets nothing bound or flushed.
            avatarBinding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public DirectAccessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ItemAvatarBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_item_direct_access, parent, false);
        return new DirectAccessHolder(binding);
    }

    protected class DirectAccessHolder extends BindingRecyclerViewHolder<ItemAvatarBinding> {

        protected DirectAccessHolder(ItemAvatarBinding binding) {
            super(binding);
        }
    }

}
