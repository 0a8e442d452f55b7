/*
 * Binds a list of ExtraInfo rows into a RecyclerView, inflating every row from one layout as a
 * ReceiptBinding and handing each row its ExtraInfo as row data. The list is kept by reference
 * from the constructor and never changed here, so a caller that edits it must notify the adapter
 * itself; getItemCount reports its current size.
 */
package es.dalbevik.unicajamovil.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.model.ExtraInfo;
import es.dalbevik.unicajamovil.binding.ReceiptBinding;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;

import java.util.List;

public class AccountDetailAdapter extends RecyclerView.Adapter<AccountDetailAdapter.AccountDetailHolder> {

    private List<ExtraInfo> items;

    public AccountDetailAdapter(List<ExtraInfo> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AccountDetailHolder holder, int position) {
        ExtraInfo currentItem = items.get(position);
        ViewDataBinding binding = holder.binding;
        if (binding instanceof ReceiptBinding) {
            ((ReceiptBinding) binding).setRowData(currentItem);
            // Flushing at once makes a recycled row show the new item's data immediately instead
            // of keeping the previous item's until the next frame.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public AccountDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        ReceiptBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.fragment_account_detail_client, parent, false);
        return new AccountDetailHolder(binding);
    }

    public class AccountDetailHolder extends BindingRecyclerViewHolder<ReceiptBinding> {
        protected AccountDetailHolder(ReceiptBinding binding) {
            super(binding);
        }
    }
}
