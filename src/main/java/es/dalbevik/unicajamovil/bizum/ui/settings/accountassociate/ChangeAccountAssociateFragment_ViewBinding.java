/*
 * Binds the fragment's account list and confirm button to its fields by id with ButterKnife's
 * required lookup, which throws when either view is missing or of another type; unbind releases
 * nothing.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.accountassociate;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class ChangeAccountAssociateFragment_ViewBinding implements Unbinder {

    public ChangeAccountAssociateFragment_ViewBinding(ChangeAccountAssociateFragment target, View source) {
        target.rvAccountAssociateList = Utils.findRequiredViewAsType(source, R.id.rvAccountAssociateList, "field 'rvAccountAssociateList'", RecyclerView.class);
        target.btAccountAssociate = Utils.findRequiredViewAsType(source, R.id.btAccountAssociate, "field 'btAccountAssociate'", Button.class);
    }

    @Override
    public void unbind() {

    }
}
