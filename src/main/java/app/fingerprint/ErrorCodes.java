package app.fingerprint;

import android.hardware.fingerprint.FingerprintManager;

/**
 * Fingerprint error codes.
 */
final class ErrorCodes {

    private ErrorCodes() {
    }

    /**
     * True for a code that isn't one of the platform's known errors (1-5, 7-12): a vendor's own
     * code, reported as 8 (vendor error).
     */
    static boolean isVendorError(int errorCode) {
        switch (errorCode) {
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
            case FingerprintManager.FINGERPRINT_ERROR_UNABLE_TO_PROCESS:
            case FingerprintManager.FINGERPRINT_ERROR_TIMEOUT:
            case FingerprintManager.FINGERPRINT_ERROR_NO_SPACE:
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT:
            case FingerprintManager.FINGERPRINT_ERROR_VENDOR:
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
            case FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED:
            case FingerprintManager.FINGERPRINT_ERROR_NO_FINGERPRINTS:
            case FingerprintManager.FINGERPRINT_ERROR_HW_NOT_PRESENT:
                return false;
            default:
                return true;
        }
    }
}
