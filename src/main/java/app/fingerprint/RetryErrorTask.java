package app.fingerprint;

/**
 * After the error has been shown for a while: reports it and closes the fragment.
 */
final class RetryErrorTask implements Runnable {

    private final FingerprintAuthCallback callback;
    private final int errorCode;
    private final CharSequence errString;

    RetryErrorTask(FingerprintAuthCallback callback, int errorCode, CharSequence errString) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errString = errString;
    }

    @Override
    public void run() {
        callback.reportError(errorCode, errString);
        callback.fragment.dismissFragment();
    }
}
