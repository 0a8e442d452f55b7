/*
 * Binds the activity's fragment container and toolbar from the inflated view onto the activity's
 * package-visible fields, after the base binding has run.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.simplify_access;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class DistributiveSimplifyAccessActivity_ViewBinding extends BizumBaseActivity_ViewBinding{

    public DistributiveSimplifyAccessActivity_ViewBinding(DistributiveSimplifyAccessActivity target, View source) {
        super(target, source);

        // findRequiredViewAsType fails with an exception naming the field if the view is missing
        // or has another type, so the layout must contain both ids.
        target.container = Utils.findRequiredViewAsType(source, R.id.main_fragment_host, "field 'container'", FrameLayout.class);
        target.unicajaBancoToolBar = Utils.findRequiredViewAsType(source, R.id.unicajaBancoToolBar, "field 'unicajaBancoToolBar'", UnicajaBancoToolBar.class);
    }
}
