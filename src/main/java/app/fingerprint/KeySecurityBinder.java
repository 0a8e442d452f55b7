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

    static void bindPrimary(KeySecurity keySecurity, KeyguardManager keyguardManager) {
        keySecurity.mKeyguardManager = keyguardManager;
    }

    static void bindPrimary(KeySecurity keySecurity, KeyStoreWrapper keyStore) {
        keySecurity.mKeyStore = keyStore;
    }

    static void bindSecondary(KeySecurity keySecurity, Config config) {
        keySecurity.mConfig = config;
    }

    static void bindSecondary(KeySecurity keySecurity, KeyPairGenerator keyPairGenerator) {
        keySecurity.mKeyPairGenerator = keyPairGenerator;
    }

    static void bindTertiary(KeySecurity keySecurity, Signature signature) {
        keySecurity.mSignature = signature;
    }

    static void bindTertiary(KeySecurity keySecurity, Context context) {
        keySecurity.mContext = context;
    }
}
