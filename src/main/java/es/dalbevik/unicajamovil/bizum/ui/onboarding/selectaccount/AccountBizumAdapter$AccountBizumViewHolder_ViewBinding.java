/*
 * Binds the account row holder's five widgets from the inflated item view by id and casts each one
 * to its declared type. findRequiredViewAsType throws, naming the quoted field, when a view is
 * missing. The holder's fields are assigned directly from this class, so they cannot be private.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.selectaccount;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Butter knife binding for {@link AccountBizumAdapter.AccountBizumViewHolder}.
 */
public class AccountBizumAdapter$AccountBizumViewHolder_ViewBinding implements Unbinder {
    /**
     * ButterKnife.bind in the holder's constructor finds and runs this constructor.
     */
    public AccountBizumAdapter$AccountBizumViewHolder_ViewBinding(AccountBizumAdapter.AccountBizumViewHolder target, View source) {
        target.clContainer = Utils.findRequiredViewAsType(source, R.id.clContainer, "field 'clContainer'", ConstraintLayout.class);
        target.tvAliasAccount = Utils.findRequiredViewAsType(source, R.id.tvAliasAccount, "field 'tvAliasAccount'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvIban = Utils.findRequiredViewAsType(source, R.id.tvIban, "field 'tvIban'", TextView.class);
        target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tvAvailableBalance, "field 'tvAvailableBalance'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
