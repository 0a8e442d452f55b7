/*
 * Binds the shared bars of NFC pay screens. It looks up the main toolbar, secondary toolbar,
 * bottom navigation and secondary bottom bar by id in the given root and stores them in the
 * activity. Every lookup is optional, so a layout lacking one of these ids leaves that field null
 * instead of failing.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pay.base;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.components.toolbar.UnicajaBancoToolBar;

public class NFCPayBizumBaseActivity_ViewBinding implements Unbinder {

    public NFCPayBizumBaseActivity_ViewBinding(NFCPayBizumBaseActivity activity, View view) {
        activity.unicajaBancoToolBar = Utils.findOptionalViewAsType(view, R.id.unicajaBancoToolBar, "field 'unicajaBancoToolBar'",
                UnicajaBancoToolBar.class);
        activity.secondaryToolbar = Utils.findOptionalViewAsType(view, R.id.secondaryToolbar, "field 'secondaryToolbar'",
                RelativeLayout.class);
        activity.navigation = Utils.findOptionalViewAsType(view, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        activity.secondaryBottomBar = Utils.findOptionalViewAsType(view, R.id.secondaryBottomBar, "field 'secondaryBottomBar'", RelativeLayout.class);
    }

    @Override
    public void unbind() {

    }
}
