/*
 * Runs the base activity bindings, then binds the help activity's fragment host frame to its
 * container field; the lookup fails at bind time if the layout lacks that view.
 */
package es.dalbevik.unicajamovil.bizum.ui.help;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class HelpActivity_ViewBinding extends BizumBaseActivity_ViewBinding {

    public HelpActivity_ViewBinding(HelpActivity mHelpActivity, View view) {
        super(mHelpActivity, view);
        mHelpActivity.container = Utils.findRequiredViewAsType(view, R.id.main_fragment_host, "field 'container'", FrameLayout.class);

    }
}
