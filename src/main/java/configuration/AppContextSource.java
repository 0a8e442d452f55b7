package configuration;

import android.content.Context;

import app.fingerprint.SecuritySource;

/**
 * The application context the security configuration is built from.
 */
public final class AppContextSource implements SecuritySource {

    private final Context context;

    public AppContextSource(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    public Context getContext() {
        return context;
    }
}
