package app.fingerprint;

import android.os.Build;

import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;

/**
 * Provides the key pair generator: the platform key store's, or a plain one where the platform has
 * no key store.
 */
final class KeyPairGeneratorProvider {

    private KeyPairGeneratorProvider() {
    }

    static KeyPairGenerator provide(SecuritySource source) {
        String algorithm = ConfigProvider.keyAlgorithm(source);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                return KeyPairGenerator.getInstance(algorithm, KeyStoreWrapper.ANDROID_KEY_STORE);
            }
            return KeyPairGenerator.getInstance(algorithm);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("No key pair generator for " + algorithm, e);
        }
    }
}
