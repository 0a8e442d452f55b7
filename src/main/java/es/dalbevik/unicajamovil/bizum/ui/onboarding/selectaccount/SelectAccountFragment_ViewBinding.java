/*
 * Finds the continue button (id btPositive, field btPositivie) and the account list in the
 * fragment's inflated view and assigns them straight to its package-visible fields. A missing view
 * makes findRequiredViewAsType throw with the quoted field description.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.selectaccount;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Butter knife binding for {@link SelectAccountFragment}.
 */
public class SelectAccountFragment_ViewBinding implements Unbinder {
    public SelectAccountFragment_ViewBinding(SelectAccountFragment target, View source) {
        target.btPositivie = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositivie'", AppCompatButton.class);
        target.rvSelectAccount = Utils.findRequiredViewAsType(source, R.id.rvSelectAccount, "field 'rvSelectAccount'", RecyclerView.class);
    }

    @Override
    public void unbind() {

    }
}
