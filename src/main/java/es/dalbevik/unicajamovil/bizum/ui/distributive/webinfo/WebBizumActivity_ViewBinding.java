/*
 * Binds the activity's WebView from the inflated view after the base activity binding has run.
 */
package es.dalbevik.unicajamovil.bizum.ui.distributive.webinfo;

import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import es.unicajabanco.app.R;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity_ViewBinding;

public class WebBizumActivity_ViewBinding extends BizumBaseActivity_ViewBinding {


    public WebBizumActivity_ViewBinding(WebBizumActivity target, View source) {
        super(target, source);
        // Fails with an exception naming the field if the layout lacks this id or it is not a
        // WebView.
        target.wvInfoCompaniesBizum = Utils.findRequiredViewAsType(source, R.id.wvInfoCompaniesBizum, "field 'wvInfoCompaniesBizum'", WebView.class);
    }
}
