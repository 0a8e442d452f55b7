package app.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

import es.welnoria.security.biometric.config.Config;
import es.welnoria.security.keyguard.KeySecurity;

import java.security.KeyPairGenerator;
import java.security.Signature;

/**
 * Sets the injected fields of KeySecurity.
 */
final class KeySecurityBinder {

    private KeySecurityBinder() {
    }

    static void bindKeyguardManager(KeySecurity keySecurity, KeyguardManager keyguardManager) {
        keySecurity.mKeyguardManager = keyguardManager;
    }

    static void bindKeyStore(KeySecurity keySecurity, KeyStoreWrapper keyStore) {
        keySecurity.mKeyStore = keyStore;
    }

    static void bindConfig(KeySecurity keySecurity, Config config) {
        keySecurity.mConfig = config;
    }

    static void bindKeyPairGenerator(KeySecurity keySecurity, KeyPairGenerator keyPairGenerator) {
        keySecurity.mKeyPairGenerator = keyPairGenerator;
    }

    static void bindSignature(KeySecurity keySecurity, Signature signature) {
        keySecurity.mSignature = signature;
    }

    static void bindContext(KeySecurity keySecurity, Context context) {
        keySecurity.mContext = context;
    }
}
