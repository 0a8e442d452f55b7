package app.fingerprint;

import android.util.Log;

/**
 * The biometric JS interfaces could not be made visible to the page: logged, nothing more.
 */
public final class ProbeTaskFailed implements Runnable {

    private final JsBridgeProbe.ProbeCallback callback;

    public ProbeTaskFailed(JsBridgeProbe.ProbeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Log.w("JsBridgeProbe", "Biometric JS interfaces not loaded");
    }
}
