package app.fingerprint;

import android.content.Context;

/**
 * Resolves a security source to its context.
 */
final class SourceUtils {

    private SourceUtils() {
    }

    static Context resolve(SecuritySource source) {
        return source.getContext();
    }
}
