package app.fingerprint;

/**
 * Reports an error to the fragment's listener.
 */
final class ReportErrorTask implements Runnable {

    private final FingerprintAuthCallback callback;
    private final int errorCode;
    private final CharSequence errString;

    ReportErrorTask(FingerprintAuthCallback callback, int errorCode, CharSequence errString) {
        this.callback = callback;
        this.errorCode = errorCode;
        this.errString = errString;
    }

    @Override
    public void run() {
        callback.fragment.clientCallback.onError(errorCode, errString);
    }
}
