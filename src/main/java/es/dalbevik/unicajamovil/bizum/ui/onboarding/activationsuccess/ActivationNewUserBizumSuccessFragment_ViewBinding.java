/*
 * Binds the success fragment's two buttons with Butter Knife. The constructor looks each one up by
 * id in source and stores it in the fragment's field, throwing if a view is missing or of another
 * type. unbind clears the stored target and both fields, and a second call returns early because
 * the target is already null.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.activationsuccess;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class ActivationNewUserBizumSuccessFragment_ViewBinding implements Unbinder {
    private ActivationNewUserBizumSuccessFragment target;

    public ActivationNewUserBizumSuccessFragment_ViewBinding(ActivationNewUserBizumSuccessFragment target, View source) {
        this.target = target;
        target.btLoginBizum = Utils.findRequiredViewAsType(source, R.id.btLoginBizum, "field 'btLoginBizum'", AppCompatButton.class);
        target.btReturnHome = Utils.findRequiredViewAsType(source, R.id.btReturnHome, "field 'btReturnHome'", AppCompatButton.class);
    }

    @Override
    public void unbind() {
        ActivationNewUserBizumSuccessFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        target.btLoginBizum = null;
        target.btReturnHome = null;
    }
}
