package app.fingerprint;

import es.welnoria.security.commons.entities.FingerprintFinishLoginEntity;

/**
 * Hands the results of the biometric flows back to the page.
 */
public interface JsBridge {

    void registerKey(String publicKey);

    void finishLogin(FingerprintFinishLoginEntity entity);

    void failLogin(FingerprintFinishLoginEntity entity);

    void cancelLogin(FingerprintFinishLoginEntity entity);

    void cancelRegistration();

    void failRegistration();
}
