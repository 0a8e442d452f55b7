package es.welnoria.security.com.javascript;

import android.webkit.JavascriptInterface;

import es.welnoria.security.events.SecurityEventsManager;

/**
 * Metodos de seguridad expuestos a javascript
 */

public class JSSecurityInterface {

    /**
     * Elimina las claves.
     */
    @JavascriptInterface
    public void deleteKeys() {
        // Methods marked @JavascriptInterface run on the WebView's bridge thread, not the main
        // thread. The manager call runs there too.
        SecurityEventsManager.onDeleteKeys();
    }

    /**
     * Permite comprobar desde javascript que este objeto se ha cargado
     */
    @JavascriptInterface
    public void checkJSSecurityInterfaceLoaded() {
    }

    /**
     * Obtiene el identificador unico del dispositivo. Formato UUID.
     * @return el identificador unico del dispositivo
     */
    @JavascriptInterface
    public String getDeviceUUID() {
        return SecurityEventsManager.onGetDeviceUUID();
    }

    /**
     * Da de alta el UDID del dispositivo
     * @return resultado del alta
     */
    @JavascriptInterface
    public String altaUDID() {
        return SecurityEventsManager.onAltaUDID();
    }

    /**
     * Verifica el reto recibido
     * @param challenge reto a verificar
     * @return resultado de la verificacion
     */
    @JavascriptInterface
    public String verifyChallenge(String challenge) {
        // JS null or undefined arrives here as a null String, which is passed on unchanged.
        return SecurityEventsManager.onVerifyChallenge(challenge);
    }

    /**
     * Obsoleto: siempre devuelve false.
     * @return false
     */
    @JavascriptInterface
    @Deprecated
    public boolean isFaceIdSupported() {
        // Removing this method would make JS calls to it throw. Keeping it means those calls get
        // false.
        return false;
    }
}
