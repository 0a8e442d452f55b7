package app.fingerprint;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import es.welnoria.security.R;

final class FingerprintAuthCallback extends FingerprintManagerCompat.AuthenticationCallback {
    final FingerprintFragment fragment;

    FingerprintAuthCallback(FingerprintFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final void reportError(int errorCode, CharSequence errString) {
        fragment.callbacks.uiHandler.obtainMessage(3).sendToTarget();
        if (!FingerprintFragment.isBlocked()) {
            fragment.executor.execute(new ReportErrorTask(this, errorCode, errString));
        }
    }

    @Override
    public final void onAuthenticationError(int errorCode, CharSequence charSequence) {
        if (errorCode == 5) {
            if (fragment.errorCode == 0) {
                reportError(errorCode, charSequence);
            }
            fragment.dismissFragment();
        } else if (errorCode == 7 || errorCode == 9) {
            reportError(errorCode, charSequence);
            fragment.dismissFragment();
        } else {
            if (charSequence == null) {
                Resources resources = fragment.context.getResources();
                int resId = R.string.default_error_msg;
                charSequence = resources.getString(resId);
            }

            if (ErrorCodes.isVendorError(errorCode)) {
                errorCode = 8;
            }
            fragment.callbacks.uiHandler.obtainMessage(2, errorCode, 0, charSequence).sendToTarget();

            FingerprintFragment fragment = this.fragment;
            Handler handler = fragment.handler;
            RetryErrorTask retryTask = new RetryErrorTask(this, errorCode, charSequence);

            Context context = fragment.getContext();
            long retryDelay = RetryDelays.getRetryDelay(context);

            handler.postDelayed(retryTask, retryDelay);
        }
    }

    @Override
    public final void onAuthenticationFailed() {
        FingerprintFragment fingerprintFragment = fragment;
        FingerprintFragment.HandlerHolder handlerHolder = fingerprintFragment.callbacks;
        Resources resources = fingerprintFragment.context.getResources();
        String string = resources.getString(R.string.fingerprint_not_recognized);
        handlerHolder.uiHandler.obtainMessage(1, string).sendToTarget();
        fragment.executor.execute(new FailedTask(this));
    }

    @Override
    public final void onAuthenticationHelp(int helpCode, CharSequence charSequence) {
        FingerprintFragment fingerprintFragment = fragment;
        FingerprintFragment.HandlerHolder handlerHolder = fingerprintFragment.callbacks;
        int arg1 = 1;

        Object obj = charSequence;
        handlerHolder.uiHandler.obtainMessage(arg1, obj).sendToTarget();
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
        FingerprintFragment fingerprintFragment = fragment;
        FingerprintFragment.HandlerHolder handlerHolder = fingerprintFragment.callbacks;
        int what = 5;

        handlerHolder.uiHandler.obtainMessage(what).sendToTarget();
        BiometricPrompt.AuthenticationResult authResult = null;

        if (result != null) {
            // The crypto result is computed but not handed to the authentication result.
            FingerprintFragment.toCryptoResult(result.getCryptoObject());
            authResult = new BiometricPrompt.AuthenticationResult();
        } else {
            authResult = new BiometricPrompt.AuthenticationResult();
        }

        fragment.executor.execute(new SuccessTask(this, authResult));
        fragment.dismissFragment();
    }
}
