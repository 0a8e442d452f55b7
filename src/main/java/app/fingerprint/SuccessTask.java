package app.fingerprint;

/**
 * Reports a successful authentication.
 */
final class SuccessTask implements Runnable {

    private final FingerprintAuthCallback callback;
    private final BiometricPrompt.AuthenticationResult result;

    SuccessTask(FingerprintAuthCallback callback, BiometricPrompt.AuthenticationResult result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.fragment.clientCallback.onSucceeded(result);
    }
}
