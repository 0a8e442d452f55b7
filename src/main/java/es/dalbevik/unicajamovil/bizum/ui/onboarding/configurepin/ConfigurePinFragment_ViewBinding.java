/*
 * Assigns the PIN fragment's seven view fields from views found by id under the given root. Each
 * lookup requires the view to exist with the stated type. This binder keeps no reference to the
 * fragment.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.configurepin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import es.unicajabanco.app.R;

public class ConfigurePinFragment_ViewBinding implements Unbinder {
    /**
     * Fields are written directly, so they must stay visible to this class. Each message string
     * names the field for the exception thrown when a view is missing or of another type.
     */
    public ConfigurePinFragment_ViewBinding(ConfigurePinFragment target, View source) {
        target.tilNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.tilNewPasswordBizum, "field 'tilNewPasswordBizum'", TextInputLayout.class);
        target.etNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.etNewPasswordBizum, "field 'etNewPasswordBizum'", EditText.class);
        target.etRepeatNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.etRepeatNewPasswordBizum, "field 'etRepeatNewPasswordBizum'", EditText.class);
        target.tilRepeatNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.tilRepeatNewPasswordBizum, "field 'tilRepeatNewPasswordBizum'", TextInputLayout.class);
        target.tvTitleNewPasswordBizum = Utils.findRequiredViewAsType(source, R.id.tvTitleNewPasswordBizum, "field 'tvTitleNewPasswordBizum'", TextView.class);
        target.tvMessagePassword = Utils.findRequiredViewAsType(source, R.id.tvMessagePassword, "field 'tvMessagePassword'", TextView.class);
        target.btContinueBizum = Utils.findRequiredViewAsType(source, R.id.btContinueBizum, "field 'btContinueBizum'", Button.class);
    }

    @Override
    public void unbind() {

    }
}
