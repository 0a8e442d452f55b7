/*
 * Connects the fragment's seven widget fields to views in its inflated layout and releases them
 * again. The constructor looks up each field by id with findRequiredViewAsType. The unbind method
 * then drops those references when the view goes away.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import es.unicajabanco.app.R;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
    private ForgetPasswordFragment target;

    public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // string names the field in that error.
        target.tilNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.tilNewPasswordBizum, "field 'tilNewPasswordBizum'", TextInputLayout.class);
        target.etNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.etNewPasswordBizum, "field 'etNewPasswordBizum'", EditText.class);
        target.etRepeatNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.etRepeatNewPasswordBizum, "field 'etRepeatNewPasswordBizum'", EditText.class);
        target.tilRepeatNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.tilRepeatNewPasswordBizum, "field 'tilRepeatNewPasswordBizum'", TextInputLayout.class);
        target.tvTitleNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.tvTitleNewPasswordBizum, "field 'tvTitleNewPasswordBizum'", TextView.class);
        target.tvMessagePassword = Utils.findRequiredViewAsType(source, R.id.tvMessagePassword, "field 'tvMessagePassword'", TextView.class);
        target.btContinueForgetPinBizum = Utils.findRequiredViewAsType(source, R.id.btContinueForgetPinBizum, "field 'btContinueForgetPinBizum'", Button.class);
    }

    @Override
    public void unbind() {
        ForgetPasswordFragment target = this.target;
        // The target is cleared first, so a second unbind returns here and does nothing.
        if (target == null) return;
        this.target = null;

        // Nulling every field keeps the fragment from holding views from a layout that has been
        // torn down.
        target.tilNewPasswordBizum = null;
        target.etNewPasswordBizum = null;
        target.etRepeatNewPasswordBizum = null;
        target.tilRepeatNewPasswordBizum = null;
        target.tvTitleNewPasswordBizum = null;
        target.tvMessagePassword = null;
        target.btContinueForgetPinBizum = null;
    }
}
