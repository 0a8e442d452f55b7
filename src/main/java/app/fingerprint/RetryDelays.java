package app.fingerprint;

import android.content.Context;

/**
 * How long an error stays shown before it is reported and the fragment closes.
 */
final class RetryDelays {

    static final long ERROR_DELAY_MS = 2000L;

    private RetryDelays() {
    }

    static long getRetryDelay(Context context) {
        return ERROR_DELAY_MS;
    }
}
