package app.fingerprint;

/**
 * Provides the key store that holds the device keys.
 */
final class KeyHash {

    private KeyHash() {
    }

    static KeyStoreWrapper hash(SecuritySource source) {
        return new KeyStoreWrapper();
    }
}
