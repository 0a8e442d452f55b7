/*
 * Connects the portability fragment's view fields to views in its inflated layout and releases
 * them again. The constructor stores the fragment and assigns each field by id. unbind clears
 * every field and the held fragment reference.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Binds each view by id into the fragment's package-private fields, so those fields cannot be made
 * private. scrollView is looked up through the es.obvatro.mpa R class, while the other views use
 * the app's R class.
 */
public class CodePortabilityFragment_ViewBinding implements Unbinder {
    private CodePortabilityFragment target;

    /**
     * Each lookup throws when the id is missing or the view has another type. The quoted field
     * name is only used in that exception's message.
     */
    public CodePortabilityFragment_ViewBinding(CodePortabilityFragment target, View source) {
        this.target = target;
        target.etSecurityKey = Utils.findRequiredViewAsType(source, R.id.etSecurityKey, "field 'etSecurityKey'", EditText.class);
        target.scrollView = Utils.findRequiredViewAsType(source, es.obvatro.mpa.R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
        target.sendSecurityKeyLayout = Utils.findRequiredViewAsType(source, R.id.sendSecurityKeyLayout, "field 'sendSecurityKeyLayout'", LinearLayout.class);
        target.tvErrorPortabilityInformation = Utils.findRequiredViewAsType(source, R.id.tvErrorPortabilityInformation, "field 'tvErrorPortabilityInformation'", TextView.class);
        target.btSecurityKeyProblem = Utils.findRequiredViewAsType(source, R.id.btSecurityKeyProblem, "field 'btSecurityKeyProblem'", ToggleButton.class);
        target.btReturnActiveUser = Utils.findRequiredViewAsType(source, R.id.btReturnActiveUser, "field 'btReturnActiveUser'", Button.class);
        target.btConuePortability = Utils.findRequiredViewAsType(source, R.id.btConuePortability, "field 'btConuePortability'", Button.class);
    }

    @Override
    public void unbind() {
        CodePortabilityFragment target = this.target;
        // After the first call the stored target is null, so repeated calls return at once without
        // touching the fragment.
        if (target == null) return;
        this.target = null;
        target.etSecurityKey = null;
        target.scrollView = null;
        target.sendSecurityKeyLayout = null;
        target.tvErrorPortabilityInformation = null;
        target.btSecurityKeyProblem = null;
        target.btReturnActiveUser = null;
        target.btConuePortability = null;
    }
}
