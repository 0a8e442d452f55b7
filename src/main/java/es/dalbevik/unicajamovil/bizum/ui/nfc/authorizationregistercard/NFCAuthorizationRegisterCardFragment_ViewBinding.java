/*
 * Connects the card-registration fragment's view fields to its inflated layout, and clears them
 * again when unbound. The constructor finds each view by id, casts it to the field's type and
 * stores it in the fragment, including tvMessageAutorization, which populateView shows in place of
 * tvHeader. unbind sets every one of those fields back to null and releases the fragment, so the
 * fragment must not touch its views after that.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.authorizationregistercard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.edittext.UnicajaBancoEditText;

/**
 * Implements ButterKnife's Unbinder, so the fragment's base class can release these bindings
 * through one interface call.
 */
public class NFCAuthorizationRegisterCardFragment_ViewBinding implements Unbinder {


    /**
     * Holds the bound fragment while bindings are live. It becomes null in unbind, which is how a
     * second unbind is detected.
     */
    private NFCAuthorizationRegisterCardFragment target;

    /**
     * Each lookup throws if the id is missing from source or the view has another type, and the
     * message names the field from its description string. The layout from getLayoutId must
     * therefore contain all of these ids.
     */
    public NFCAuthorizationRegisterCardFragment_ViewBinding(NFCAuthorizationRegisterCardFragment target, View source) {
        this.target = target;
        target.scvAuth = Utils.findRequiredViewAsType(source, R.id.scvAuth, "field 'scvAuth'", ScrollView.class);
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        target.tvMessageAutorization = Utils.findRequiredViewAsType(source, R.id.tvMessageAutorization, "field 'tvMessageAutorization'", TextView.class);
        // groupKeySecurity is a ConstraintLayout Group, so setKeyGroupVisibility shows or hides
        // all the views it references with one call.
        target.groupKeySecurity = Utils.findRequiredViewAsType(source, R.id.groupKeySecurity, "field 'groupKeySecurity'", Group.class);
        target.tvCoordinateInput = Utils.findRequiredViewAsType(source, R.id.tvCoordinateInput, "field 'tvCoordinateInput'", TextView.class);
        target.etCoordinateInput = Utils.findRequiredViewAsType(source, R.id.etCoordinateInput, "field 'etCoordinateInput'", UnicajaBancoEditText.class);
        target.etPassSecurityInput = Utils.findRequiredViewAsType(source, R.id.etPassSecurityInput, "field 'etPassSecurityInput'", UnicajaBancoEditText.class);
        target.btCoordinateShow = Utils.findRequiredViewAsType(source, R.id.btCoordinateShow, "field 'btCoordinateShow'", ImageButton.class);
        target.tvSecurityCodeMessage = Utils.findRequiredViewAsType(source, R.id.tvSecurityCodeMessage, "field 'tvSecurityCodeMessage'", TextView.class);
        target.tbSecurityKeyProblem = Utils.findRequiredViewAsType(source, R.id.tbSecurityKeyProblem, "field 'tbSecurityKeyProblem'", ToggleButton.class);
        target.sendSecurityKeyLayout = Utils.findRequiredViewAsType(source, R.id.sendSecurityKeyLayout, "field 'sendSecurityKeyLayout'", LinearLayout.class);
        target.btSendNewSecurityKey = Utils.findRequiredViewAsType(source, R.id.btSendNewSecurityKey, "field 'btSendNewSecurityKey'", Button.class);
        target.btnSignaturePhone1 = Utils.findRequiredViewAsType(source, R.id.btnSignaturePhone1, "field 'btnSignaturePhone1'", TextView.class);
        target.btnSignaturePhone2 = Utils.findRequiredViewAsType(source, R.id.btnSignaturePhone2, "field 'btnSignaturePhone2'", TextView.class);
        target.btnAuthorize = Utils.findRequiredViewAsType(source, R.id.btnAuthorize, "field 'btnAuthorize'", Button.class);
    }

    @Override
    public void unbind() {
        // Copies the fragment into a local before the field is cleared, so the nulling below still
        // reaches it.
        NFCAuthorizationRegisterCardFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scvAuth = null;
        target.tvHeader = null;
        target.tvMessageAutorization = null;
        target.groupKeySecurity = null;
        target.tvCoordinateInput = null;
        target.etCoordinateInput = null;
        target.etPassSecurityInput = null;
        target.btCoordinateShow = null;
        target.tvSecurityCodeMessage = null;
        target.tbSecurityKeyProblem = null;
        target.sendSecurityKeyLayout = null;
        target.btSendNewSecurityKey = null;
        target.btnSignaturePhone1 = null;
        target.btnSignaturePhone2 = null;
        target.btnAuthorize = null;
    }
}
