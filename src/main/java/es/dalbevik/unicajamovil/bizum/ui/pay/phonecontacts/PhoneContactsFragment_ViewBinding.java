/*
 * Binds the fragment's four views from the inflated layout by id, throwing if any view is missing
 * or has the wrong type, and clears those fields again on unbind. The binding keeps the fragment
 * only until unbind, which may run just once.
 */
package es.dalbevik.unicajamovil.bizum.ui.pay.phonecontacts;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class PhoneContactsFragment_ViewBinding implements Unbinder {
    private PhoneContactsFragment target;


    /**
     * Must run after the layout is inflated and before the fragment touches any of these fields.
     */
    public PhoneContactsFragment_ViewBinding(PhoneContactsFragment target, View source) {
        this.target = target;
        target.rvContactsAgenda = Utils.findRequiredViewAsType(source, R.id.rvContactsAgenda, "field 'rvContactsAgenda'",
                RecyclerView.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'",
                EditText.class);
        target.clEmptyList = Utils.findRequiredViewAsType(source, R.id.clEmptyList, "field 'clEmptyList'",ConstraintLayout.class);

        target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'",AppCompatButton.class);


    }

    @Override
    public void unbind() {
        PhoneContactsFragment target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvContactsAgenda = null;
        target.etSearch = null;
        target.clEmptyList = null;
        target.btPositive = null;
    }
}
