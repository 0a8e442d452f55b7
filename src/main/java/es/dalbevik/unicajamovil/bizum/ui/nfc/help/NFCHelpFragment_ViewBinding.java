/*
 * Binds the help fragment's web view field from its layout and clears it on unbind; a missing or
 * wrongly typed view fails at bind time, and a second unbind throws.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.help;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

public class NFCHelpFragment_ViewBinding implements Unbinder {

    private NFCHelpFragment target;

    public NFCHelpFragment_ViewBinding(NFCHelpFragment target, View source) {
        this.target = target;
        target.wvHelp = Utils.findRequiredViewAsType(source, R.id.wvHelp, "field 'wvHelp'", WebView.class);
    }

    @Override
    public void unbind() {
        NFCHelpFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvHelp = null;
    }
}
