/*
 * Opens CookiesWebActivity on a "configureCookies" message. It passes the cookie legal page
 * address, built from the web root and the activity's language code.
 */
package es.dalbevik.unicajamovil.bridge.handlers;

import android.content.Intent;

import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.common.webview.JsMessage;
import es.dalbevik.unicajamovil.core.views.activities.CookiesWebActivity;

public class ConfigureCookiesHandler implements JsHandler<Boolean> {

    @Override
    public Boolean handle(JsMessage layerMessage) {
        return true;
    }

    @Override
    public boolean render(final BaseActivity activity, Boolean outputTransformedMessage) {
        if (activity != null && outputTransformedMessage) {
            Intent cookiesWebActiv = new Intent(activity, CookiesWebActivity.class);
            // The parts are joined by plain concatenation, so no separator is added between the
            // root and the language code.
            cookiesWebActiv.putExtra("urlArgument",
                    WebViewUtils.getWebRoot() +
                            WebViewUtils.getLanguageCode(activity) +
                            "/prvd/app/legales/cookies");
            activity.startActivity(cookiesWebActiv);
        }
        // Reports false whether or not the screen was started.
        return false;
    }

    @Override
    public String getType() {
        return "configureCookies";
    }
}
