package es.dalbevik.unicajamovil.bizum.ui.onboarding.selectaccount;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;

import java.util.List;

/**
 * Adapter that lists the user's accounts and lets them choose one to be linked to Bizum.
 */
public class AccountBizumAdapter extends RecyclerView.Adapter<AccountBizumAdapter.AccountBizumViewHolder> {

    /**
     * setAccounts swaps this reference without notifying, so callers must call
     * notifyDataSetChanged afterwards.
     */
    private List<Account> accounts;
    private Context context;
    private LayoutInflater inflater;
    private OnAccountSelectedListener listener;
    /**
     * Read on every bind and click rather than copied, so the highlight follows selection changes
     * made on this object elsewhere.
     */
    private BizumUserQuery selectedAccountHolder;

    /**
     * Creates the adapter with the accounts and the listener used to return the selection.
     *
     * @param context              caller context
     * @param accounts             accounts to show
     * @param listener             listener invoked when the user taps an account
     * @param selectedAccountHolder holder of the currently selected account
     */
    public AccountBizumAdapter(Context context, List<Account> accounts, OnAccountSelectedListener listener, BizumUserQuery selectedAccountHolder) {
        this.accounts = accounts;
        this.context = context;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.selectedAccountHolder = selectedAccountHolder;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * Returns the callback notified when the user produces an account selection.
     *
     * @return previously registered account selection listener
     */
    public OnAccountSelectedListener getListener() {
        return listener;
    }

    @Override
    public AccountBizumAdapter.AccountBizumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.bizum_account_item, parent, false);
        AccountBizumViewHolder  accountViewHolder = new AccountBizumViewHolder(view, listener);
        return accountViewHolder;
    }

    @Override
    public void onBindViewHolder(AccountBizumAdapter.AccountBizumViewHolder holder, int position) {
        // The alias is shown unless it is empty, in which case the description is used. getAlias
        // must not return null.
        holder.tvAliasAccount.setText(!accounts.get(position).getAlias().isEmpty() ? accounts.get(position).getAlias() : accounts.get(position).getDescription());
        holder.tvBalance.setText(BizumHelper.formatEuroAmount(accounts.get(position).getBalance().getQuantity(), accounts.get(position).getBalance().getCurrency()));
        // The IBAN is never shown in full; maskCardNumber masks it.
        holder.tvIban.setText( TextFormatUtils.maskCardNumber(accounts.get(position).getAccountNumber()));
        holder.tvAvailableBalance.setText(BizumHelper.formatEuroAmount(accounts.get(position).getAvailableBalance().getQuantity(), accounts.get(position).getAvailableBalance().getCurrency()));
        // Only a row equal to the current selection is grey. With no selection every row is white.
        if ((selectedAccountHolder.getSelectedAccount() != null) && selectedAccountHolder.getSelectedAccount().equals(accounts.get(position))) {
            holder.clContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.lightGrey));
        } else {
            holder.clContainer.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        }
    }

    /**
     * Tapping the row that is already selected returns null, which clears the selection. Any other
     * row becomes the new selection.
     */
    private Account findSelectableAccount(List<Account> accounts, int position) {
        if (accounts.get(position).equals(selectedAccountHolder.getSelectedAccount())) {
            // Reset current selection
            return null;
        }
        return accounts.get(position);
    }

    /**
     * Updates the dataset that powers the adapter.
     *
     * @param accounts new list of accounts to render
     */
    public void setAccounts(List<Account> accounts) {
        this.accounts = accounts;
    }

    /**
     * Listener contract invoked when the user taps an account row.
     */
    public interface OnAccountSelectedListener {
        /**
         * Notifies that the user selected (or deselected) an account.
         *
         * @param account selected account or {@code null} if the user cleared the selection
         */
       void onAccountSelected (Account  account);
    }

    /**
     * Holds references to the view widgets for each account item.
     */
    public class AccountBizumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout clContainer;

        TextView tvAliasAccount;

        TextView tvBalance;

        TextView tvIban;

        TextView tvAvailableBalance;

        /**
         * Builds the view holder that binds to the account item layout.
         * @param itemView  previously inflated view representing the account item
         * @param listener  account selection listener; clicks are forwarded through the adapter's listener
         */
        public AccountBizumViewHolder(View itemView, final OnAccountSelectedListener listener) {
            super(itemView);
            itemView.setOnClickListener(this);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public void onClick(View view) {
            // This check and the call below use the adapter's listener field. The constructor's
            // listener argument is not kept.
            int position = getAdapterPosition();
            if (getListener() != null && position != RecyclerView.NO_POSITION) {
                Account selectedAccount = findSelectableAccount(accounts, position);
                listener.onAccountSelected(selectedAccount);
                // A full refresh repaints both the previously selected row and the new one.
                notifyDataSetChanged();
            }
        }
    }

}
