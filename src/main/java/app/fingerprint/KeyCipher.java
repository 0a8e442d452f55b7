package app.fingerprint;

import es.welnoria.security.biometric.config.Config;
import es.welnoria.security.biometric.config.ConfigManager;

/**
 * Provides the configuration that names the cipher and the key size.
 */
final class KeyCipher {

    private KeyCipher() {
    }

    static Config cipher(SecuritySource source) {
        return ConfigManager.getConfig(SourceUtils.resolve(source));
    }

    /** The key algorithm: the first part of the configured cipher transformation. */
    static String keyAlgorithm(SecuritySource source) {
        return cipher(source).getCypherAlgorithm().split("/")[0];
    }
}
