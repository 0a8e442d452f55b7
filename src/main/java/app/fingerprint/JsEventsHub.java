package app.fingerprint;

import es.welnoria.security.biometric.com.events.BiometricJSEventsListener;

/**
 * The manager that the biometric JS interfaces call (set by BiometricManager.init(WebView)).
 */
public final class JsEventsHub {

    public static BiometricJSEventsListener listener;

    private JsEventsHub() {
    }
}
