package app.fingerprint;

import android.webkit.JavascriptInterface;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * JS interface "JSBiometricFunctionExistsInterface": the probe scripts report here whether each
 * biometric interface is visible to the page. A missing one has the interfaces installed again,
 * first at once and then after a delay, up to MAX_ATTEMPTS times; then the probe gives up.
 */
public final class JsBridgeProbe {

    static final int MAX_ATTEMPTS = 3;

    /**
     * Schedules the installer again.
     */
    public interface ProbeCallback {

        void scheduleInit();

        void scheduleDelayedInit();

        void scheduleDelayed();

        void scheduleDelayedRetry();

        void schedulePosted();

        void onProbeFailed();
    }

    /** Installations tried per installer; each installation has its own probe. */
    private static final Map<ProbeCallback, Integer> ATTEMPTS = new WeakHashMap<>();

    private final ProbeCallback callback;
    private boolean rescheduled;

    public JsBridgeProbe(ProbeCallback callback) {
        this.callback = callback;
    }

    private synchronized void notLoaded() {
        // The three probes of one installation report together: one retry per installation.
        if (rescheduled) {
            return;
        }
        rescheduled = true;
        int attempts;
        synchronized (ATTEMPTS) {
            Integer before = ATTEMPTS.get(callback);
            attempts = (before != null ? before : 0) + 1;
            ATTEMPTS.put(callback, attempts);
        }
        if (attempts == 1) {
            callback.scheduleInit();
        } else if (attempts == 2) {
            callback.scheduleDelayedInit();
        } else if (attempts <= MAX_ATTEMPTS) {
            callback.scheduleDelayedRetry();
        } else {
            callback.onProbeFailed();
        }
    }

    @JavascriptInterface
    public void touchIdInterfaceLoaded() {
    }

    @JavascriptInterface
    public void touchIdInterfaceNotLoaded() {
        notLoaded();
    }

    @JavascriptInterface
    public void biometricInterfaceLoaded() {
    }

    @JavascriptInterface
    public void biometricInterfaceNotLoaded() {
        notLoaded();
    }

    @JavascriptInterface
    public void touchIdLoginNativoInterfaceLoaded() {
    }

    @JavascriptInterface
    public void touchIdLoginNativoInterfaceNotLoaded() {
        notLoaded();
    }
}
