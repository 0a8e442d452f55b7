/*
 * Uses ButterKnife to look up the fragment's six view fields by id in the inflated root; a missing
 * view or one of another type throws. unbind sets those fields and the target reference to null so
 * the fragment no longer holds the views.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCResetPinFragment_ViewBinding implements Unbinder {
    private NFCResetPinFragment target;

    public NFCResetPinFragment_ViewBinding(NFCResetPinFragment fragment, View target) {
        this.target = fragment;
        fragment.tvInformation = Utils.findRequiredViewAsType(target, R.id.tvInformation, "field 'tvInformation'", TextView.class);

        fragment.etNewPassword = Utils.findRequiredViewAsType(target, R.id.etNewPassword, "field 'etNewPassword'", EditText.class);

        fragment.etRepeatNewPassword = Utils.findRequiredViewAsType(target, R.id.etRepeatNewPassword, "field 'etRepeatNewPassword'", EditText.class);

        fragment.tvTitleNewPassword = Utils.findRequiredViewAsType(target, R.id.tvTitleNewPassword, "field 'tvTitleNewPassword'", TextView.class);

        fragment.tvMessagePassword = Utils.findRequiredViewAsType(target, R.id.tvMessagePassword, "field 'tvMessagePassword'", TextView.class);

        fragment.btContinue = Utils.findRequiredViewAsType(target, R.id.btContinue, "field 'btContinue'", Button.class);
    }

    @Override
    public void unbind() {
        NFCResetPinFragment target = this.target;
        // target doubles as the bound marker: null means unbind already ran, so a second call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInformation = null;
        target.etNewPassword = null;
        target.etRepeatNewPassword = null;
        target.tvTitleNewPassword = null;
        target.tvMessagePassword = null;
        target.btContinue = null;
    }
}
