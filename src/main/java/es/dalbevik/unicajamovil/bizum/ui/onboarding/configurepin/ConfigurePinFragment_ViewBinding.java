package es.dalbevik.unicajamovil.bizum.ui.onboarding.configurepin;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.google.android.material.textfield.TextInputLayout;

import es.unicajabanco.app.R;

/**
 * Binds each view by id into the fragment's package-private fields, so those fields cannot be made
 * private. The classes given here must match the view types in the layout.
 */
public class ConfigurePinFragment_ViewBinding implements Unbinder {
    public ConfigurePinFragment_ViewBinding(ConfigurePinFragment target, View source) {
        target.tilNewPasswordBizum = c_2.c(source, R.id.tilNewPasswordBizum, "field 'tilNewPasswordBizum'", TextInputLayout.class);
        target.etNewPasswordBizum = c_2.c(source, R.id.etNewPasswordBizum, "field 'etNewPasswordBizum'", EditText.class);
        target.etRepeatNewPasswordBizum = c_2.c(source, R.id.etRepeatNewPasswordBizum, "field 'etRepeatNewPasswordBizum'", EditText.class);
        target.tilRepeatNewPasswordBizum = c_2.c(source, R.id.tilRepeatNewPasswordBizum, "field 'tilRepeatNewPasswordBizum'", TextInputLayout.class);
        target.tvTitleNewPasswordBizum = c_2.c(source, R.id.tvTitleNewPasswordBizum, "field 'tvTitleNewPasswordBizum'", TextView.class);
        target.tvMessagePassword = c_2.c(source, R.id.tvMessagePassword, "field 'tvMessagePassword'", TextView.class);
        target.btContinueBizum = c_2.c(source, R.id.btContinueBizum, "field 'btContinueBizum'", Button.class);
    }
}
