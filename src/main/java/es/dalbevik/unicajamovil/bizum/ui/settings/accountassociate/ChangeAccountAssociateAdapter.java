/*
 * Shows a list of accounts in a RecyclerView, one row per account, with its alias or description,
 * masked number, balance, available balance and a grey background when the account is marked
 * selected. The list is held by reference, so a caller that changes selection flags on the same
 * Account objects and then calls setAccounts gets every row redrawn with the new backgrounds. Row
 * taps are passed, with the account and its adapter position, to the OnAccountClickListener given
 * at construction.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.accountassociate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.helpers.BizumHelper;
import es.dalbevik.unicajamovil.common.util.TextFormatUtils;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;

import java.util.List;

public class ChangeAccountAssociateAdapter extends RecyclerView.Adapter<ChangeAccountAssociateAdapter.ChangeAccountAssociateViewHolder> {

    private List<Account> accounts;
    private OnAccountClickListener listener;
    private LayoutInflater inflater;
    private Context context;


    public ChangeAccountAssociateAdapter(Context context, List<Account> list, OnAccountClickListener listener) {
        this.accounts = list;
        this.listener = listener;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    @Override
    public void onBindViewHolder(ChangeAccountAssociateViewHolder holder, int position) {

        // The alias is used when TextFormatUtils.isNotEmptyOrNull accepts it; otherwise the
        // description is shown.
        if (TextFormatUtils.isNotEmptyOrNull(accounts.get(position).getAlias())) {
            holder.tvNameAccount.setText(accounts.get(position).getAlias());
        } else {
            holder.tvNameAccount.setText(accounts.get(position).getDescription());
        }
        if (TextFormatUtils.isNotEmptyOrNull(accounts.get(position).getAccountNumber())) {
            // The number text is set only when the account number passes the check; BizumHelper
            // builds the masked label from the whole Account.
            String accountLabel = BizumHelper.maskAccountNumber(accounts.get(position));
            holder.tvNumberAccount.setText(accountLabel);

        }
        // A balance is formatted only when both its quantity and its currency pass the check;
        // otherwise the TextView is not written.
        if (TextFormatUtils.isNotEmptyOrNull(accounts.get(position).getBalance().getQuantity()) && TextFormatUtils.isNotEmptyOrNull(accounts.get(position).getBalance().getCurrency())) {
            String balance = BizumHelper.formatEuroAmount(accounts.get(position).getBalance().getQuantity(), accounts.get(position).getBalance().getCurrency());
            holder.tvBalance.setText( balance);
        }
        if (TextFormatUtils.isNotEmptyOrNull(accounts.get(position).getAvailableBalance().getQuantity()) && TextFormatUtils.isNotEmptyOrNull(accounts.get(position).getAvailableBalance().getCurrency())) {
            String balance = BizumHelper.formatEuroAmount(accounts.get(position).getAvailableBalance().getQuantity(), accounts.get(position).getAvailableBalance().getCurrency());
            holder.tvAvailableBalance.setText(balance);
        }

        // Selection is read from the Account object itself, so the fragment's setSelected calls
        // decide the background on the next bind.
        if (accounts.get(position).isSelected()) {
            holder.clItemAssociateAccount.setBackgroundColor(context.getResources().getColor(R.color.lightGrey));
        } else {
            holder.clItemAssociateAccount.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
    }

    public OnAccountClickListener getListener() {
        return listener;
    }

    @Override
    public ChangeAccountAssociateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_account_associate, parent, false);
        return new ChangeAccountAssociateViewHolder(v, this.listener);
    }

    /**
     * Swaps the list reference and redraws every row; passing the list already held simply forces
     * a full rebind.
     */
    public void setAccounts(List <Account> accounts){
        this.accounts = accounts;
        notifyDataSetChanged();
    }

    public class ChangeAccountAssociateViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ConstraintLayout clItemAssociateAccount;

        TextView tvNameAccount;

        TextView tvNumberAccount;

        TextView tvBalance;

        TextView tvAvailableBalance;


        public ChangeAccountAssociateViewHolder(View v, OnAccountClickListener listener) {
            super(v);

            // Fills the view fields through the generated ViewBinding class; this must happen
            // before onBindViewHolder writes to them.
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION is skipped so a tap on a row that is being removed or not yet laid out
            // does nothing; the account is taken from the adapter's current list at the holder's
            // position.
            if (getListener() != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onAccountClick(accounts.get(getAdapterPosition()), getAdapterPosition());
            }
        }
    }

    /**
     * Receives the tapped account and the adapter position it was tapped at.
     */
    public interface OnAccountClickListener {
        void onAccountClick(Account movement, int position);

    }
}
