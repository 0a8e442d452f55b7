package es.welnoria.security.notifications.com.javascript;

import android.webkit.JavascriptInterface;

/**
 * Notifications methods exposed to javascript.
 */
public class JSNotificationsInterface {

    /**
     * Lets javascript check that this object is loaded.
     */
    @JavascriptInterface
    public void checkJSNotificationsInterfaceLoaded() {
    }
}
