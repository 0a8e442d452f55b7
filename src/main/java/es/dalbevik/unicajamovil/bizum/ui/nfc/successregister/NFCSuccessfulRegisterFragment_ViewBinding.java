/*
 * Binds the three views of the success-register fragment by id, writing them straight into its
 * package-private fields.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.successregister;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCSuccessfulRegisterFragment_ViewBinding implements Unbinder {

    /**
     * Each lookup throws if the id is absent from the source view or the view is not of the
     * requested type; the quoted field name only labels that error.
     */
    public NFCSuccessfulRegisterFragment_ViewBinding(NFCSuccessfulRegisterFragment target, View source) {

        target.tvSuccessRegisterDeviceTitle = Utils.findRequiredViewAsType(source, R.id.tvSuccessRegisterDeviceTitle, "field 'tvSuccessRegisterDeviceTitle'", TextView.class);

        target.tvSuccessRegisterDeviceMessage = Utils.findRequiredViewAsType(source, R.id.tvSuccessRegisterDeviceMessage, "field 'tvSuccessRegisterDeviceMessage'", TextView.class);

        target.btPositive = Utils.findRequiredViewAsType(source, R.id.btPositive, "field 'btPositive'", AppCompatButton.class);
    }

    @Override
    public void unbind() {

    }
}
