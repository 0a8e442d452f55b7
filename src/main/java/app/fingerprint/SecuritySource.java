package app.fingerprint;

import android.content.Context;

/**
 * Where the security configuration takes its context from.
 */
public interface SecuritySource {

    Context getContext();
}
