package app.fingerprint;

import configuration.ConfiguratorHolder;

import es.welnoria.security.keyguard.KeySecurity;

/**
 * Fills KeySecurity's injected fields from the configurator set by SecurityManagerImpl.initialize.
 */
public final class InjectorHolder {

    public static final Injector injector = new Injector();

    private InjectorHolder() {
    }

    public static final class Injector {

        public void inject(KeySecurity keySecurity) {
            ConfiguratorHolder.configurator.initKeySecurity(keySecurity);
        }
    }
}
