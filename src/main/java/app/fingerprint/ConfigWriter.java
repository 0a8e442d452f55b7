package app.fingerprint;

import android.content.Context;

/**
 * Writes the configured context into a holder.
 */
final class ConfigWriter {

    private ConfigWriter() {
    }

    static void apply(AppContextHolder holder, Context context) {
        holder.context = context;
    }
}
