package es.dalbevik.unicajamovil.common.util;

import android.net.Uri;

import es.dalbevik.unicajamovil.bizum.helpers.WebViewUtils;

/**
 * Obtiene las urls de éxito y de error que llegan en la url base de nuestra app.
 */
public class CallbackUrls {

    /**
     * Static state shared by the whole process. Each parseCallbacks call overwrites both values.
     */
    private static String successCallback;
    private static String failureCallback;

    /**
     * Metodo que recibe una uri, decodificada dos veces, apartir de la cual sacamos las callback urls.
     *
     * @param uri - uri que debe venir decodificada dos veces.
     */
    public static void parseCallbacks(Uri uri) {

        // Decodes twice because the callbacks arrive double-encoded inside the uri.
        Uri newUri = Uri.parse(Uri.decode(Uri.decode(uri.toString())));

        // An absent parameter resets the field to null, which the getters then return.
        successCallback = newUri.getQueryParameterNames().contains("successCallback") ? newUri.getQueryParameter("successCallback") : null;
        failureCallback = newUri.getQueryParameterNames().contains("failureCallback") ? newUri.getQueryParameter("failureCallback") : null;
    }

    public static String getSuccessUrl() {
        return successCallback != null ? WebViewUtils.getBaseUrl() + successCallback : null;
    }

    public static String getFailureUrl() {
        return failureCallback != null ? WebViewUtils.getBaseUrl() + failureCallback : null;
    }

}
