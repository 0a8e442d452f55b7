package app.fingerprint;

/**
 * A login started by showing the prompt first waits for two tasks: the challenge (state 1) and
 * the fingerprint match (state 2). Each setState marks one as finished; once both are, the
 * attached listener completes the login.
 */
public final class BiometricFlowState {

    public static BiometricFlowState instance;

    private BiometricBridgeListener listener;
    private boolean challengeReceived;
    private boolean fingerprintMatched;

    public void attach(BiometricBridgeListener listener) {
        this.listener = listener;
    }

    public void setState(int state) {
        if (state == 1) {
            challengeReceived = true;
        } else if (state == 2) {
            fingerprintMatched = true;
        }
        BiometricBridgeListener current = listener;
        if (current != null) {
            current.flagTaskFinished(state);
            if (challengeReceived && fingerprintMatched) {
                reset();
                current.flagTasksFinished();
            }
        }
    }

    public void reset() {
        challengeReceived = false;
        fingerprintMatched = false;
    }
}
