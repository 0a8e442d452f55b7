package app.fingerprint;

/**
 * Results and callback of the fingerprint fragment's authentication.
 */
public final class BiometricPrompt {

    private BiometricPrompt() {
    }

    /**
     * Receives the outcome of one authentication. Called on the fragment's executor.
     */
    public abstract static class AuthenticationCallback {

        public void onError(int errorCode, CharSequence errString) {
        }

        public void onSucceeded(AuthenticationResult result) {
        }

        public void onFailed() {
        }
    }

    /**
     * A successful authentication.
     */
    public static final class AuthenticationResult {

        public AuthenticationResult() {
        }
    }

    /**
     * The kind of crypto object that a successful authentication unlocked.
     */
    public static final class CryptoResult {

        public static final int KIND_MAC = 0;
        public static final int KIND_CIPHER = 1;
        public static final int KIND_SIGNATURE = 2;

        private final int kind;

        /** A cipher was unlocked. */
        public CryptoResult(char cipher) {
            this.kind = KIND_CIPHER;
        }

        /** A signature was unlocked. */
        public CryptoResult(byte signature) {
            this.kind = KIND_SIGNATURE;
        }

        /** A MAC was unlocked. */
        public CryptoResult() {
            this.kind = KIND_MAC;
        }

        public int getKind() {
            return kind;
        }
    }
}
