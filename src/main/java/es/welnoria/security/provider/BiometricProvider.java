package es.welnoria.security.provider;

import es.welnoria.security.biometric.core.BiometricManager;

/**
 * Holds the process's one BiometricManager, created on first use.
 */
public class BiometricProvider {

    private static BiometricManager biometricManager;

    public static synchronized BiometricManager getBiometricManager() {
        if (biometricManager == null) {
            biometricManager = new BiometricManager(ApplicationProvider.getApplication());
        }
        return biometricManager;
    }
}
