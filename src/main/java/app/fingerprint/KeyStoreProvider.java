package app.fingerprint;

/**
 * Provides the key store that holds the device keys.
 */
final class KeyStoreProvider {

    private KeyStoreProvider() {
    }

    static KeyStoreWrapper provide(SecuritySource source) {
        return new KeyStoreWrapper();
    }
}
