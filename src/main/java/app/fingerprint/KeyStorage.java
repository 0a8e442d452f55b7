package app.fingerprint;

import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Storage of a key pair under an alias, for devices without a platform key store.
 */
public interface KeyStorage {

    void initPreferences();

    boolean hasKeyPair(String keyAlias);

    PublicKey getPublicKey(String keyAlias);

    PrivateKey getPrivateKey(String keyAlias);

    void deleteKeyPair(String keyAlias);
}
