package app.fingerprint;

import es.welnoria.security.keyguard.KeySecurity;

/**
 * Fills the context holders and the injected fields of KeySecurity.
 */
public interface SecurityConfigurator {

    void configure(AppContextHolder contextHolder);

    void initKeySecurity(KeySecurity keySecurity);
}
