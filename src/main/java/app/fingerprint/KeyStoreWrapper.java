package app.fingerprint;

import android.os.Build;

import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;

/**
 * The device key pairs: the platform key store (AndroidKeyStore), or {@link PreferenceKeyStore} on
 * devices that have none.
 */
public class KeyStoreWrapper {

    static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private KeyStore keyStore;
    private KeyStorage storage;

    public void load() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (storage == null) {
                storage = new PreferenceKeyStore();
                storage.initPreferences();
            }
            return;
        }
        try {
            KeyStore store = KeyStore.getInstance(ANDROID_KEY_STORE);
            store.load(null);
            keyStore = store;
        } catch (Exception e) {
            keyStore = null;
        }
    }

    public boolean containsKey(String alias) {
        if (storage != null) {
            return storage.hasKeyPair(alias);
        }
        try {
            return keyStore != null && keyStore.containsAlias(alias);
        } catch (Exception e) {
            return false;
        }
    }

    public PrivateKey getPrivateKey(String alias) {
        if (storage != null) {
            return storage.getPrivateKey(alias);
        }
        try {
            return keyStore != null ? (PrivateKey) keyStore.getKey(alias, null) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public PublicKey getPublicKey(String alias) {
        if (storage != null) {
            return storage.getPublicKey(alias);
        }
        try {
            Certificate certificate = keyStore != null ? keyStore.getCertificate(alias) : null;
            return certificate != null ? certificate.getPublicKey() : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void deleteKey(String alias) {
        if (storage != null) {
            storage.deleteKeyPair(alias);
            return;
        }
        try {
            if (keyStore != null) {
                keyStore.deleteEntry(alias);
            }
        } catch (Exception e) {
            // the key stays when the store refuses to delete it
        }
    }
}
