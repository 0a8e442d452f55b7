/*
 * Binds each of the authorization fragment's view fields by id from the inflated root.
 * Utils.findRequiredViewAsType checks every view's type and throws when an id is missing or the
 * class differs. The fragment's package-visible fields are written directly, so names and types
 * here must match the fragment's declarations. unbind is empty, so the references stay set after
 * the view is gone.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization;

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

public class UnregisterAuthorizationFragment_ViewBinding implements Unbinder {
    public UnregisterAuthorizationFragment_ViewBinding(UnregisterAuthorizationFragment target, View source) {
        // etCoordinate must be the custom edit text class at this id; a plain EditText there fails
        // the type check.
        target.etCoordinate = Utils.findRequiredViewAsType(source, R.id.etCoordinate, "field 'etCoordinate'", UnicajaBancoEditText.class);
        target.coordinateButton = Utils.findRequiredViewAsType(source, R.id.coordinateButton, "field 'coordinateButton'", ImageButton.class);
        target.etSecurityKey = Utils.findRequiredViewAsType(source, R.id.etSecurityKey, "field 'etSecurityKey'", EditText.class);
        // This id comes from es.obvatro.mpa.R, not from the app's R like the others.
        target.scrollView = Utils.findRequiredViewAsType(source, es.obvatro.mpa.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.btSecurityKeyProblem = Utils.findRequiredViewAsType(source, R.id.btSecurityKeyProblem, "field 'btSecurityKeyProblem'", ToggleButton.class);
        target.sendSecurityKeyLayout = Utils.findRequiredViewAsType(source, R.id.sendSecurityKeyLayout, "field 'sendSecurityKeyLayout'", LinearLayout.class);
        // Both action buttons must be present at bind time, so a layout missing one fails here
        // rather than when setupListeners sets its click listener.
        target.btSendNewSecurityKey = Utils.findRequiredViewAsType(source, R.id.btSendNewSecurityKey, "field 'btSendNewSecurityKey'", Button.class);
        target.btnAuthorizeOperation = Utils.findRequiredViewAsType(source, R.id.btnAuthorizeOperation, "field 'btnAuthorizeOperation'", Button.class);
        // The two phone entries are TextViews; on click, each passes its own view to
        // BizumHelper.dialPhone.
        target.btnSignaturePhone1 = Utils.findRequiredViewAsType(source, R.id.btnSignaturePhone1, "field 'btnSignaturePhone1'", TextView.class);
        target.btnSignaturePhone2 = Utils.findRequiredViewAsType(source, R.id.btnSignaturePhone2, "field 'btnSignaturePhone2'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
