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
import butterknife.b.c_2;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

/**
 * Fills the fragment's package-private fields by view id, so those fields must not become private.
 */
public class ForgetPasswordAuthorizationFragment_ViewBinding implements Unbinder {
    public ForgetPasswordAuthorizationFragment_ViewBinding(ForgetPasswordAuthorizationFragment target, View source) {
        target.etCoordinate = c_2.c(source, R.id.etCoordinate, "field 'etCoordinate'", UnicajaBancoEditText.class);
        target.coordinateButton = c_2.c(source, R.id.coordinateButton, "field 'coordinateButton'", ImageButton.class);
        target.etSecurityKey = c_2.c(source, R.id.etSecurityKey, "field 'etSecurityKey'", EditText.class);
        // This id comes from a different R class than the others, so the layout must use that id
        // for the scroll view.
        target.scrollView = c_2.c(source, es.obvatro.mpa.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.btSecurityKeyProblem = c_2.c(source, R.id.btSecurityKeyProblem, "field 'btSecurityKeyProblem'", ToggleButton.class);
        target.sendSecurityKeyLayout = c_2.c(source, R.id.sendSecurityKeyLayout, "field 'sendSecurityKeyLayout'", LinearLayout.class);
        target.btSendNewSecurityKey = c_2.c(source, R.id.btSendNewSecurityKey, "field 'btSendNewSecurityKey'", Button.class);
        target.btnAuthorizeOperation = c_2.c(source, R.id.btnAuthorizeOperation, "field 'btnAuthorizeOperation'", Button.class);
        target.btnSignaturePhone1 = c_2.c(source, R.id.btnSignaturePhone1, "field 'btnSignaturePhone1'", TextView.class);
        target.btnSignaturePhone2 = c_2.c(source, R.id.btnSignaturePhone2, "field 'btnSignaturePhone2'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
