package app.fingerprint;

import android.webkit.JavascriptInterface;

import es.welnoria.security.biometric.com.events.BiometricJSEventsListener;

/**
 * JS interface "JSTouchIdInterface": the older fingerprint names of the page's calls, passed to the
 * manager. Before a manager is set, calls do nothing and return false / null.
 */
@Deprecated
public final class JsTouchIdLegacyInterface {

    @JavascriptInterface
    public void checkJSTouchIdInterfaceLoaded() {
    }

    @JavascriptInterface
    public boolean isTouchIdSupported() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null && listener.onIsBiometricSupported();
    }

    @JavascriptInterface
    public boolean isTouchIdEnrolled() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null && listener.onIsBiometricEnrolled();
    }

    @JavascriptInterface
    public boolean isTouchIdRegistered() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null && listener.onIsBiometricRegistered();
    }

    @JavascriptInterface
    public String getDeviceUUID() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        return listener != null ? listener.onGetDeviceUUID() : null;
    }

    @JavascriptInterface
    public void registerTouchId() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onRegisterBiometric(null);
    }

    @JavascriptInterface
    public void regTouchIdCompleted(boolean success) {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onBiometricRegistrationCompleted(success);
    }

    @JavascriptInterface
    public void unregisterTouchId() {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onUnregisterBiometric();
    }

    @JavascriptInterface
    public void initTouchIdAuthentication(String challenge, String identifier) {
        BiometricJSEventsListener listener = JsEventsHub.listener;
        if (listener != null) listener.onInitBiometricAuthentication(challenge, identifier, null);
    }
}
