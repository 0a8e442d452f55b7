package app.fingerprint;

import android.webkit.JavascriptInterface;

import es.welnoria.security.biometric.com.events.BiometricJSEventsListener;

/**
 * JS interface "JSBiometricInterface": the page's biometric calls, passed to the manager. Before a
 * manager is set, calls do nothing and return false / 0 / null.
 */
public final class JsBiometricInterface {

    @JavascriptInterface
    public void checkJSBiometricInterfaceLoaded() {
    }

    @JavascriptInterface
    public boolean isBiometricSupported() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null && listener.onIsBiometricSupported();
    }

    @JavascriptInterface
    public boolean isBiometricRegistered() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null && listener.onIsBiometricRegistered();
    }

    @JavascriptInterface
    public int canUseBiometric() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null ? listener.onCanUseBiometric() : -1;
    }

    @JavascriptInterface
    public String getDeviceUUID() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null ? listener.onGetDeviceUUID() : null;
    }

    @JavascriptInterface
    public void registerBiometric() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onRegisterBiometric(null);
    }

    @JavascriptInterface
    public void biometricRegistrationCompleted(boolean success) {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onBiometricRegistrationCompleted(success);
    }

    @JavascriptInterface
    public void unregisterBiometric() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onUnregisterBiometric();
    }

    @JavascriptInterface
    public void initBiometricAuthentication(String challenge, String identifier) {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onInitBiometricAuthentication(challenge, identifier, null);
    }

    @JavascriptInterface
    public void initBiometricAuthenticationWithData(String authData) {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onInitBiometricAuthentication(authData, null);
    }
}
