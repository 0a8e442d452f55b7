/*
 * Finds each view field of ForgetPasswordAuthorizationFragment in the inflated layout, assigns it
 * to the fragment, and clears those fields again on unbind. The fragment's onCreateView creates it
 * through ButterKnife.bind with itself and its root view, so the fields can be used from
 * setupViews onward.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

public class ForgetPasswordAuthorizationFragment_ViewBinding implements Unbinder {
    private ForgetPasswordAuthorizationFragment target;

    /**
     * Utils.findRequiredViewAsType throws when a view is missing or has another type, so a layout
     * lacking any of these ids fails at bind time, with the quoted field name in the message;
     * scrollView takes its id from es.obvatro.mpa.R, unlike the rest.
     */
    public ForgetPasswordAuthorizationFragment_ViewBinding(ForgetPasswordAuthorizationFragment target, View source) {
        this.target = target;
        target.etCoordinate = Utils.findRequiredViewAsType(source, R.id.etCoordinate, "field 'etCoordinate'", UnicajaBancoEditText.class);
        target.coordinateButton = Utils.findRequiredViewAsType(source, R.id.coordinateButton, "field 'coordinateButton'", ImageButton.class);
        target.etSecurityKey = Utils.findRequiredViewAsType(source, R.id.etSecurityKey, "field 'etSecurityKey'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, es.obvatro.mpa.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.btSecurityKeyProblem = Utils.findRequiredViewAsType(source, R.id.btSecurityKeyProblem, "field 'btSecurityKeyProblem'", ToggleButton.class);
        target.sendSecurityKeyLayout = Utils.findRequiredViewAsType(source, R.id.sendSecurityKeyLayout, "field 'sendSecurityKeyLayout'", LinearLayout.class);
        target.btSendNewSecurityKey = Utils.findRequiredViewAsType(source, R.id.btSendNewSecurityKey, "field 'btSendNewSecurityKey'", Button.class);
        target.btnAuthorizeOperation = Utils.findRequiredViewAsType(source, R.id.btnAuthorizeOperation, "field 'btnAuthorizeOperation'", Button.class);
        target.btnSignaturePhone1 = Utils.findRequiredViewAsType(source, R.id.btnSignaturePhone1, "field 'btnSignaturePhone1'", TextView.class);
        target.btnSignaturePhone2 = Utils.findRequiredViewAsType(source, R.id.btnSignaturePhone2, "field 'btnSignaturePhone2'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind stop at the null check; the fields are then
        // nulled so the fragment stops referencing the views.
        ForgetPasswordAuthorizationFragment target = this.target;
        if (target == null) return;
        this.target = null;
        target.etCoordinate = null;
        target.coordinateButton = null;
        target.etSecurityKey = null;
        target.scrollView = null;
        target.btSecurityKeyProblem = null;
        target.sendSecurityKeyLayout = null;
        target.btSendNewSecurityKey = null;
        target.btnAuthorizeOperation = null;
        target.btnSignaturePhone1 = null;
        target.btnSignaturePhone2 = null;
    }
}
