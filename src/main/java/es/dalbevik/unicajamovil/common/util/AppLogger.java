package es.dalbevik.unicajamovil.common.util;

import android.util.Log;

/**
 * Registro de trazas de la aplicación: etiqueta, método y mensaje.
 */
public final class AppLogger {

    private AppLogger() {
    }

    public static void log(String tag, String method, String message) {
        Log.i(tag, method + ": " + message);
    }

    public static void logDebug(String tag, String method, String message) {
        Log.d(tag, method + ": " + message);
    }

    public static void logError(String tag, String method, String message) {
        Log.e(tag, method + ": " + message);
    }
}
