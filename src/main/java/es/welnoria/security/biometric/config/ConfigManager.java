package es.welnoria.security.biometric.config;

import android.content.Context;

import es.welnoria.security.commons.utilities.SecurityUtilities;

/**
 * Loads the library's {@link Config} once from {@link #CONFIG_FILE} in the app's assets and keeps it.
 */
public class ConfigManager {

    public static final String CONFIG_FILE = "welnoria_security_config.xml";

    private static Config config;

    public static synchronized Config getConfig(Context context) {
        if (config == null) {
            config = SecurityUtilities.loadConfig(context, CONFIG_FILE);
            if (config == null) {
                throw new IllegalStateException("No se ha podido leer la configuración " + CONFIG_FILE);
            }
        }
        return config;
    }
}
