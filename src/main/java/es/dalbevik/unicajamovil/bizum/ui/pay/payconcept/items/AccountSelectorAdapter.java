/*
 * Adapts a list of accounts to selectable RecyclerView rows on top of CheckableListAdapter, which
 * also receives the items and the initial selected position. inflateViewHolder inflates one
 * data-bound row per holder. bindItem fills a new SelectableAccountItem with the account's label,
 * formatted balance and selection flag, then hands it and the click listener to the row binding.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.payconcept.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.binding.BaseTwoTextBinding;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.common.views.holders.BindingRecyclerViewHolder;
import es.dalbevik.unicajamovil.components.list.CheckableListAdapter;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;

import java.util.List;

public class AccountSelectorAdapter extends CheckableListAdapter<Account,Account> {
    List<Account> accounts;
    private Context context;
    private Integer selectedPosition;

    public AccountSelectorAdapter(Context context, List<Account> items, Integer selectedPosition) {
        super(items, selectedPosition);
        accounts = items;
        this.context= context;
        this.selectedPosition = selectedPosition;
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder viewHolder, int position, Account item) {
        if (viewHolder instanceof AccountViewHolder){
            AccountViewHolder holder = (AccountViewHolder) viewHolder;
            if (holder.binding instanceof BaseTwoTextBinding){
                BaseTwoTextBinding binding = (BaseTwoTextBinding) holder.binding;
                SelectableAccountItem itemView = new SelectableAccountItem();
                itemView.setLabel(BizumHelper.getAccountLabelWithAlias(item));
                // The balance quantity is a string parsed with Double.parseDouble, which throws
                // NumberFormatException on non-numeric text. A euro sign is appended to the
                // formatted amount.
                itemView.setAmount(AmountFormatter.formatAmountFull(Double.valueOf(Double.parseDouble(item.getBalance().getQuantity())), context.getResources(), null, true) + "€");
                itemView.setPosition(position);
                itemView.setAccount(item);
                // Selection is decided by alias, not by position, so every row whose alias matches
                // the selected account's alias is marked.
                itemView.setSelected(isSelected(position, item));

                //Bind data to biding
                binding.setItem(itemView);
                binding.setClickListener(listener);
            }

            // Runs pending binding updates immediately, so a recycled row shows the new item in
            // this pass rather than a frame later.
            holder.binding.executePendingBindings();
        }
    }

    @Override
    public RecyclerView.ViewHolder inflateViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        BaseTwoTextBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_account_selectable, parent, false);
        return new AccountViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

    }

    /**
     * True when the alias at the selected position in the adapter's list matches the item's alias,
     * ignoring case.
     */
    private boolean isSelected(int position, Account item) {
        // A null selectedPosition marks no row. Otherwise it must be a valid index into accounts,
        // or get throws.
        if (selectedPosition != null && accounts.get(selectedPosition).getAlias().equalsIgnoreCase(item.getAlias())){
            return true;
        }
        return false;
    }

    protected class AccountViewHolder extends BindingRecyclerViewHolder<BaseTwoTextBinding> {
        protected AccountViewHolder(BaseTwoTextBinding binding) {
            super(binding);
        }
    }

}
