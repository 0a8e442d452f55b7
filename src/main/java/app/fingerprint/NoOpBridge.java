package app.fingerprint;

import es.welnoria.security.commons.entities.FingerprintFinishLoginEntity;

/**
 * The bridge without a page: the results go out only as events.
 */
public final class NoOpBridge implements JsBridge {

    @Override
    public void registerKey(String publicKey) {
    }

    @Override
    public void finishLogin(FingerprintFinishLoginEntity entity) {
    }

    @Override
    public void failLogin(FingerprintFinishLoginEntity entity) {
    }

    @Override
    public void cancelLogin(FingerprintFinishLoginEntity entity) {
    }

    @Override
    public void cancelRegistration() {
    }

    @Override
    public void failRegistration() {
    }
}
