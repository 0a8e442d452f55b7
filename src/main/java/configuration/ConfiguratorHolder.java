package configuration;

import app.fingerprint.SecurityConfigurator;

/**
 * The process's security configurator, set once by SecurityManagerImpl.initialize.
 */
public final class ConfiguratorHolder {

    public static SecurityConfigurator configurator;

    private ConfiguratorHolder() {
    }
}
