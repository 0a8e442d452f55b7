/*
 * Connects the authorization fragment's view fields to an inflated layout, and clears them again
 * when unbound. The constructor finds each view by id, casts it to the field's type and stores it
 * in the fragment. unbind sets every one of those fields back to null and releases the fragment,
 * so the fragment can only use its views between these two calls.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.authorization;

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
public class NFCAuthorizationFragment_ViewBinding implements Unbinder {



    /**
     * Holds the bound fragment while the bindings are live. It becomes null in unbind, and that is
     * how a second unbind call is detected.
     */
    private NFCAuthorizationFragment target;

    /**
     * Each lookup throws if the id is absent from source or the view is not of the requested
     * class, and the error names the field from its description string. A layout missing any one
     * of these ids cannot be bound at all.
     */
    public NFCAuthorizationFragment_ViewBinding(NFCAuthorizationFragment target, View source) {
        this.target = target;
        target.tvHeader = Utils.findRequiredViewAsType(source, R.id.tvHeader, "field 'tvHeader'", TextView.class);
        target.scvAuth = Utils.findRequiredViewAsType(source, R.id.scvAuth, "field 'scvAuth'", ScrollView.class);
        // groupKeySecurity and groupCoordinate are ConstraintLayout Groups, so one visibility
        // change on either shows or hides all the views it references.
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
        target.groupCoordinate = Utils.findRequiredViewAsType(source, R.id.groupCoordinate, "field 'groupCoordinate'", Group.class);
    }

    @Override
    public void unbind() {
        // Copies the fragment into a local before the field is cleared, so the nulling below still
        // reaches it.
        NFCAuthorizationFragment target = this.target;
        // A second unbind fails fast instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHeader = null;
        target.scvAuth = null;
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
        target.groupCoordinate = null;
    }
}
