/*
 * Binds the five views of one associate-account list row to the holder's fields with ButterKnife's
 * Utils.findRequiredViewAsType, which looks each id up in the row view and checks its type.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.accountassociate;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class ChangeAccountAssociateAdapter$ChangeAccountAssociateViewHolder_ViewBinding
        implements Unbinder {
    /**
     * ButterKnife.bind finds this class by the holder's binary name; a missing id or a view of
     * another type makes the lookup throw, naming the quoted field.
     */
    public ChangeAccountAssociateAdapter$ChangeAccountAssociateViewHolder_ViewBinding(ChangeAccountAssociateAdapter.ChangeAccountAssociateViewHolder target, View source) {
        target.clItemAssociateAccount = Utils.findRequiredViewAsType(source, R.id.clItemAssociateAccount, "field 'clItemAssociateAccount'", ConstraintLayout.class);
        target.tvNameAccount = Utils.findRequiredViewAsType(source, R.id.tvNameAccount, "field 'tvNameAccount'", TextView.class);
        target.tvNumberAccount = Utils.findRequiredViewAsType(source, R.id.tvNumberAccount, "field 'tvNumberAccount'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
        target.tvAvailableBalance = Utils.findRequiredViewAsType(source, R.id.tvAvailableBalance, "field 'tvAvailableBalance'", TextView.class);
    }

    /**
     * Nothing is released here, so the holder's fields keep their view references.
     */
    @Override
    public void unbind() {

    }
}
