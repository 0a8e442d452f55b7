/*
 * Assigns SettingsActivity's container from the main_fragment_host view after the base binding has
 * run; every fragment transaction in SettingsActivity targets this view's id, so the layout must
 * contain it.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class SettingsActivity_ViewBinding extends BizumBaseActivity_ViewBinding {

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        super(target, source);

        target.container = Utils.findRequiredViewAsType(source, R.id.main_fragment_host, "field 'container'", FrameLayout.class);
    }

}
