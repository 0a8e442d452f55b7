/*
 * Supplies key-handling dependencies to a KeySecurity from a single SecuritySource. configure
 * writes settings into the given context holder, using the value SourceUtils resolves from the
 * source. initKeySecurity binds a keyguard manager, config, key store, key pair generator, signer
 * and context, each obtained from a provider given that same source. The source is resolved
 * separately at each use rather than cached.
 */
package app.fingerprint;

import es.welnoria.security.keyguard.KeySecurity;

public final class KeySecurityConfigurator implements SecurityConfigurator {

    private final SecuritySource source;

    public final static class Builder {
        public SecuritySource contextSource;

        /**
         * The byte argument is not read; it only gives this public constructor a signature
         * distinct from the private one.
         */
        public Builder(byte b) {
            this();
        }

        private Builder() {
        }
    }

    @Override
    public final void configure(AppContextHolder contextHolder) {
        ConfigWriter.apply(contextHolder, SourceUtils.resolve(source));
    }

    private KeySecurityConfigurator(SecuritySource source) {
        this.source = source;
    }

    /**
     * The byte argument is not read; the source is simply stored.
     */
    public KeySecurityConfigurator(SecuritySource source, byte b) {
        this(source);
    }

    @Override
    public final void initKeySecurity(KeySecurity keySecurity) {
        // The keyguard provider is given both the raw source and its resolved value.
        KeySecurityBinder.bindKeyguardManager(keySecurity, KeyguardManagerProvider.provide(source, SourceUtils.resolve(source)));
        KeySecurityBinder.bindConfig(keySecurity, ConfigProvider.provide(source));
        KeySecurityBinder.bindKeyStore(keySecurity, KeyStoreProvider.provide(source));
        KeySecurityBinder.bindKeyPairGenerator(keySecurity, KeyPairGeneratorProvider.provide(source));
        KeySecurityBinder.bindSignature(keySecurity, KeySigner.signer(source));
        KeySecurityBinder.bindContext(keySecurity, SourceUtils.resolve(source));
    }
}
