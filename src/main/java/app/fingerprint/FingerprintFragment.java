/*
 * A retained fragment that starts one fingerprint scan through FingerprintManagerCompat when its
 * view is first created, and removes itself when the scan ends. FingerprintAuthCallback reports
 * results back through the package-private fields (executor, handler, handlerHolder,
 * clientCallback, errorCode). handlerHolder and clientCallback are dereferenced from onCreateView,
 * so they must be assigned before the view is created. dismissFragment detaches the fragment and
 * may finish a hosting AuthHostActivity. While FingerprintState reports itself locked, isBlocked
 * suppresses client error callbacks and the finish.
 */
package app.fingerprint;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import es.welnoria.security.R;

import java.util.concurrent.Executor;

@SuppressLint("SyntheticAccessor")
public final class FingerprintFragment extends Fragment {
    /**
     * Set once authenticate is called and cleared in dismissFragment; it stops a recreated view
     * from starting a second scan on the same retained instance.
     */
    private boolean authenticating;
    /**
     * A new signal is created for each scan; handleError cancels it to stop the hardware scan.
     */
    private CancellationSignal cancellationSignal;
    BiometricPrompt.AuthenticationCallback clientCallback;
    Executor executor;
    Handler handler;
    /**
     * Reset to 0 at each scan start and set by handleError; the callback reads it to tell an
     * external cancel from one this fragment caused.
     */
    int errorCode;
    Context context;
    HandlerHolder handlerHolder;
    private FingerprintManagerCompat.AuthenticationCallback authCallback = new FingerprintAuthCallback(this);

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps authenticating and cancellationSignal across configuration
        // changes, so a rotation does not restart the scan.
        setRetainInstance(true);
        // Captured once here; getErrorString and the callback later use it for resources, even
        // after the fragment is detached.
        this.context = getContext();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        if (!authenticating) {
            cancellationSignal = new CancellationSignal();
            errorCode = 0;
            FingerprintManagerCompat fingerprintManager = FingerprintManagerCompat.from(context);
            
            // When unavailable, the client has already been notified inside isUnavailable; here
            // only UI message 3 is sent and the fragment is dismissed without scanning.
            if (isUnavailable(fingerprintManager)) {
                handlerHolder.uiHandler.obtainMessage(3).sendToTarget();
                dismissFragment();
            } else {
                fingerprintManager.authenticate(null, 0, cancellationSignal, authCallback, null);
                authenticating = true;
            }
        }
        return super.onCreateView(inflater, container, bundle);
    }

    static FingerprintFragment newInstance() {
        return new FingerprintFragment();
    }

    final void dismissFragment() {
        authenticating = false;
        Activity activity = getActivity();

        // getFragmentManager() is null when the fragment is not attached; in that case only the
        // activity-finish step below can run.
        if (getFragmentManager() != null) {
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.detach(this);
            // commitAllowingStateLoss lets the detach go through even after the host has saved its
            // state, where commit() would throw.
            transaction.commitAllowingStateLoss();
        }

        // The activity was read before the detach; it is finished only if it is an
        // AuthHostActivity, is not already finishing, and FingerprintState is not locked.
        if (!isBlocked() && activity instanceof AuthHostActivity && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * Maps four framework error codes to their own strings; every other code, including vendor
     * codes, gets the default message.
     */
    private static String getErrorString(Context context, int errorType) {
        switch (errorType) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                return context.getString(R.string.fingerprint_error_hw_not_available);
            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
                return context.getString(R.string.fingerprint_error_user_canceled);
            case FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS:
                return context.getString(R.string.fingerprint_error_no_fingerprints);
            case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT:
                return context.getString(R.string.fingerprint_error_hw_not_present);
            default:
                return context.getString(R.string.default_error_msg);
        }
    }

    /**
     * Records the code first, then reports a user cancel to the client only when the code is 1 and
     * nothing is locked. Cancelling the signal stops the scan. If that cancel later arrives as
     * FINGERPRINT_ERROR_CANCELED, the non-zero errorCode keeps the callback from reporting it
     * again.
     */
    final void handleError(int errorCode) {
        this.errorCode = errorCode;
        if (errorCode == 1 && !isBlocked()) {
            clientCallback.onError(FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED, getErrorString(context, FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED));
        }

        // Reads the field into a local so the null check and the cancel act on the same object.
        CancellationSignal cancellationSignal = this.cancellationSignal;
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
        }

        dismissFragment();
    }

    /**
     * Returns false when no FingerprintState instance exists.
     */
    static boolean isBlocked() {
        FingerprintState fingerprintState = FingerprintState.instance;
        return fingerprintState != null && fingerprintState.isLocked();
    }

    // Picks a crypto result by the kind of object held; the held object itself is not passed on.
    static BiometricPrompt.CryptoResult toCryptoResult(FingerprintManagerCompat.CryptoObject cryptoObject) {
        // Checked in the order cipher, signature, then MAC, and the first non-null one wins; a
        // null object or one holding none of them gives null.
        if (cryptoObject != null) {
            if (cryptoObject.getCipher() != null) {
                cryptoObject.getCipher();
                return new BiometricPrompt.CryptoResult('\0');
            }
            if (cryptoObject.getSignature() != null) {
                cryptoObject.getSignature();
                return new BiometricPrompt.CryptoResult((byte) 0);
            }
            if (cryptoObject.getMac() != null) {
                cryptoObject.getMac();
                return new BiometricPrompt.CryptoResult();
            }
        }
        return null;
    }

    /**
     * Hardware presence is checked before enrollment, so a device without a sensor reports
     * HW_NOT_PRESENT, never NO_FINGERPRINTS. A true result always means the client was told,
     * unless FingerprintState is locked.
     */
    private boolean isUnavailable(FingerprintManagerCompat fingerprintManager) {
        if (!fingerprintManager.isHardwareDetected()) {
            if (!isBlocked()) {
                clientCallback.onError(FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT, getErrorString(context, FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT));
            }
            return true;
        } else if (!fingerprintManager.hasEnrolledFingerprints()) {
            if (!isBlocked()) {
                clientCallback.onError(FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS, getErrorString(context, FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS));
            }
            return true;
        }
        return false;
    }

    /**
     * Wraps the handler that both classes post numbered UI messages to.
     */
    static final class HandlerHolder {
        final Handler uiHandler;

        HandlerHolder(Handler handler) {
            this.uiHandler = handler;
        }
    }
}
