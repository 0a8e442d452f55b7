package app.fingerprint;

import es.welnoria.security.biometric.config.Config;
import es.welnoria.security.biometric.config.ConfigManager;

/**
 * Provides the configuration that names the cipher and the key size.
 */
final class ConfigProvider {

    private ConfigProvider() {
    }

    static Config provide(SecuritySource source) {
        return ConfigManager.getConfig(SourceUtils.resolve(source));
    }

    /** The key algorithm: the first part of the configured cipher transformation. */
    static String keyAlgorithm(SecuritySource source) {
        return provide(source).getCypherAlgorithm().split("/")[0];
    }
}
