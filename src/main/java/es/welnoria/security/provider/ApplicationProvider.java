package es.welnoria.security.provider;

import android.app.Application;

/**
 * Gives the process's Application (ActivityThread.currentApplication), or null.
 */
public class ApplicationProvider {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
