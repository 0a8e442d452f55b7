/*
 * Binds the base activity's two toolbars, bottom navigation and secondary bottom bar by id. Each
 * is required, so a layout missing any of these ids fails at binding. unbind leaves all four
 * fields as they are.
 */
package es.dalbevik.unicajamovil.bizum.ui.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class BizumBaseActivity_ViewBinding implements Unbinder {
    /**
     * The lookups run against the given root view and throw on a missing id or a type that does
     * not match.
     */
    public BizumBaseActivity_ViewBinding(BizumBaseActivity bizumBaseActivity, View target) {
        bizumBaseActivity.unicajaBancoToolBar = Utils.findRequiredViewAsType(target, R.id.unicajaBancoToolBar, "field 'unicajaBancoToolBar'", UnicajaBancoToolBar.class);
        bizumBaseActivity.secondaryToolbar = Utils.findRequiredViewAsType(target, R.id.secondaryToolbar, "field 'secondaryToolbar'", RelativeLayout.class);
        bizumBaseActivity.navigation = Utils.findRequiredViewAsType(target, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        bizumBaseActivity.secondaryBottomBar = Utils.findRequiredViewAsType(target, R.id.secondaryBottomBar, "field 'secondaryBottomBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
