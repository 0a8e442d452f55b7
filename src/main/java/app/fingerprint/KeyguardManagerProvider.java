package app.fingerprint;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Provides the device's keyguard (lock screen) manager.
 */
final class KeyguardManagerProvider {

    private KeyguardManagerProvider() {
    }

    static KeyguardManager provide(SecuritySource source, Context context) {
        return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
    }
}
