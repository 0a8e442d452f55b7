package app.fingerprint;

/**
 * Reports a fingerprint that wasn't recognised.
 */
final class FailedTask implements Runnable {

    private final FingerprintAuthCallback callback;

    FailedTask(FingerprintAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.clientCallback.onFailed();
    }
}
