package es.dalbevik.unicajamovil.bizum.ui.nfc.help;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.unicajabanco.app.R;

/**
 * Binds the WebView by id straight into the fragment's wvHelp field.
 */
public class NFCHelpFragment_ViewBinding implements Unbinder {

    public NFCHelpFragment_ViewBinding(NFCHelpFragment target, View source) {
        target.wvHelp = Utils.c(source, R.id.wvHelp, "field 'wvHelp'", WebView.class);
    }

}
