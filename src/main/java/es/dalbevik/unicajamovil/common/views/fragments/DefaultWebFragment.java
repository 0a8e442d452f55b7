/*
 * Gives WebFragment default hooks: a plain WebView client and chrome client, JavaScript enabled,
 * and no bridge, cookies or base URL. Back presses move through the WebView's history. The
 * constructor installs the error listener that WebFragment hands to the WebView client.
 */
package es.dalbevik.unicajamovil.common.views.fragments;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.webview.AlertChromeClient;
import es.dalbevik.unicajamovil.common.webview.AppWebViewClient;
import es.dalbevik.unicajamovil.common.webview.WebViewSettingsHelper;

abstract public class DefaultWebFragment extends WebFragment {

    public DefaultWebFragment() {
        // listener de errores del webView; muestra el error en la actividad
        errorListener = (ServiceError result) -> {

                // Errors are dropped while no live activity is set, for example before onCreate or
                // while the activity is finishing. Otherwise they are shown on the UI thread.
                if ( activity!=null && !activity.isFinishing() && !activity.isDestroyed()) {
                    activity.runOnUiThread(new CallbackRunnable(this, result));
                }
        };
    }

    @Override
    public boolean onBackPressed() {
        // Returns true only when the WebView had history to go back to, meaning the back press was
        // consumed.
        boolean isBackPressed = getWebView().canGoBack();
        if (isBackPressed) {
            getWebView().goBack();
        }
        return isBackPressed;
    }

    @Override
    public AlertChromeClient createWebChromeClient() {
        return new AlertChromeClient();
    }

    @Override
    public AppWebViewClient createWebViewClient() {
        return new AppWebViewClient();
    }

    @Override
    public void setupWebView() {
        if (binding != null) {
            WebViewSettingsHelper.enableJavascriptSettings(binding.webView);
        }
    }

    @Override
    public void attachJsBridge(AppWebViewClient client) {

    }

    @Override
    public String getBaseUrl() {
        // Null makes WebFragment load url directly instead of an empty page with a base URL.
        return null;
    }

    @Override
    public void configureCookies() {

    }
}
