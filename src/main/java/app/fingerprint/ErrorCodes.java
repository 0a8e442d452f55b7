package app.fingerprint;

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
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                return false;
            default:
                return true;
        }
    }
}
