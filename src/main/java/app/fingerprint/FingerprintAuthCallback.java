/*
 * Receives fingerprint scan events from FingerprintManagerCompat and turns each into a numbered
 * message on the fragment's UI handler, often followed by a task run on the fragment's executor.
 * It works on the fragment it is built with, reading its errorCode and using its handlers,
 * executor and dismissFragment. Cancel and lockout errors end the session. Other errors show a
 * message and schedule a retry after a delay. Success queues SuccessTask and then dismisses,
 * failures queue FailedTask, and help text only updates the UI.
 */
package app.fingerprint;

import android.hardware.fingerprint.FingerprintManager;
import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import es.welnoria.security.R;

final class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final FingerprintFragment fragment;

    FingerprintAuthCallback(FingerprintFragment fragment) {
        super();
        this.fragment = fragment;
    }

    /**
     * Sends UI message 3 every time, but queues ReportErrorTask only when
     * FingerprintFragment.isBlocked() is false, so a locked FingerprintState still updates the UI
     * without running the error task.
     */
    final void reportError(int errorCode, CharSequence errString) {
        fragment.handlerHolder.uiHandler.obtainMessage(3).sendToTarget();
        if (!FingerprintFragment.isBlocked()) {
            fragment.executor.execute(new ReportErrorTask(this, errorCode, errString));
        }
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence charSequence) {
        // A cancel is reported only while fragment.errorCode is still 0, the value set at scan
        // start, so a cancel that follows handleError with a non-zero code is not reported twice;
        // the fragment is dismissed either way.
        if (errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED) {
            if (fragment.errorCode == 0) {
                reportError(errorCode, charSequence);
            }
            fragment.dismissFragment();
        } else if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
            reportError(errorCode, charSequence);
            fragment.dismissFragment();
        } else {
            // A null message is replaced with the default error text, so message 2 and the retry
            // task always carry a string.
            if (charSequence == null) {
                charSequence = fragment.context.getResources().getString(R.string.default_error_msg);
            }

            // Vendor-specific codes collapse to FINGERPRINT_ERROR_VENDOR before reaching both the
            // UI message and the retry task.
            if (ErrorCodes.isVendorError(errorCode)) {
                errorCode = FingerprintManager.FINGERPRINT_ERROR_VENDOR;
            }
            fragment.handlerHolder.uiHandler.obtainMessage(2, errorCode, 0, charSequence).sendToTarget();

            // The retry runs on fragment.handler, not on the UI handler, after a delay looked up
            // for the fragment's context.
            fragment.handler.postDelayed(new RetryErrorTask(this, errorCode, charSequence), RetryDelays.getRetryDelay(fragment.getContext()));
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        fragment.handlerHolder.uiHandler.obtainMessage(1, fragment.context.getResources().getString(R.string.fingerprint_not_recognized)).sendToTarget();
        fragment.executor.execute(new FailedTask(this));
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence charSequence) {
        fragment.handlerHolder.uiHandler.obtainMessage(1, charSequence).sendToTarget();
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        fragment.handlerHolder.uiHandler.obtainMessage(5).sendToTarget();
        BiometricPrompt.AuthenticationResult authResult = null;

        // A null result only skips the crypto-object conversion; both branches produce a new,
        // empty AuthenticationResult.
        if (result != null) {
            // The crypto result is computed but not handed to the authentication result.
            FingerprintFragment.toCryptoResult(result.getCryptoObject());
            authResult = new BiometricPrompt.AuthenticationResult();
        } else {
            authResult = new BiometricPrompt.AuthenticationResult();
        }

        // SuccessTask is queued before dismissFragment clears the authenticating flag and detaches
        // the fragment.
        fragment.executor.execute(new SuccessTask(this, authResult));
        fragment.dismissFragment();
    }
}
