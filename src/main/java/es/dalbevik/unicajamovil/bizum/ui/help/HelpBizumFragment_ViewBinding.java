/*
 * Binds the help fragment's WebView field from the inflated view, failing if the layout has no
 * such view; unbind leaves the field set.
 */
package es.dalbevik.unicajamovil.bizum.ui.help;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class HelpBizumFragment_ViewBinding implements Unbinder {
    public HelpBizumFragment_ViewBinding(HelpBizumFragment mHelpBizumFragment, View view) {
        mHelpBizumFragment.wvHelp = Utils.findRequiredViewAsType(view, R.id.wvHelp, "field 'wvHelp'", WebView.class);

    }

    @Override
    public void unbind() {

    }
}
