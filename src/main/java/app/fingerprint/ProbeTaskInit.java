package app.fingerprint;

/**
 * Installs the biometric JS interfaces again (scheduled by the probe's callback).
 */
public final class ProbeTaskInit implements Runnable {

    private final JsBridgeProbe.ProbeCallback callback;

    public ProbeTaskInit(JsBridgeProbe.ProbeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback instanceof Runnable) {
            ((Runnable) callback).run();
        }
    }
}
