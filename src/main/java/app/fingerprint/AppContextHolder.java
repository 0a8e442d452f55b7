package app.fingerprint;

import android.content.Context;

import configuration.ConfiguratorHolder;

/**
 * A new holder gets the configured application context in {@link #context}; it stays null until
 * the security library has been initialized.
 */
public class AppContextHolder {

    public Context context;

    public AppContextHolder() {
        SecurityConfigurator configurator = ConfiguratorHolder.configurator;
        if (configurator != null) {
            configurator.configure(this);
        }
    }
}
