package app.fingerprint;

import android.webkit.WebView;

import es.welnoria.security.commons.entities.FingerprintFinishLoginEntity;

/**
 * Calls the page's biometric callbacks; a login result goes as its SOAP XML text.
 */
public final class WebViewJsBridge implements JsBridge {

    private final WebView webView;

    public WebViewJsBridge(WebView webView) {
        this.webView = webView;
    }

    private void call(String function, String argument) {
        if (webView != null) {
            WebViewScripts.evaluate(webView, "if(typeof(" + function + ")=='function'){" + function + "("
                    + (argument != null ? WebViewScripts.quote(argument) : "") + ");}", true);
        }
    }

    @Override
    public void registerKey(String publicKey) {
        call("biometricRegisterKey", publicKey);
    }

    @Override
    public void finishLogin(FingerprintFinishLoginEntity entity) {
        call("biometricFinishLogin", entity.toXML());
    }

    @Override
    public void failLogin(FingerprintFinishLoginEntity entity) {
        call("biometricFailLogin", entity.toXML());
    }

    @Override
    public void cancelLogin(FingerprintFinishLoginEntity entity) {
        call("biometricCancelLogin", entity.toXML());
    }

    @Override
    public void cancelRegistration() {
        call("biometricCancelRegistration", null);
    }

    @Override
    public void failRegistration() {
        call("biometricFailRegistration", null);
    }
}
