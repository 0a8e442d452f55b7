package app.fingerprint;

/**
 * While locked (another authentication, such as the device credential, has taken over), the
 * fingerprint fragment reports nothing to its listener.
 */
public final class FingerprintState {

    public static FingerprintState instance;

    private boolean locked;

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
