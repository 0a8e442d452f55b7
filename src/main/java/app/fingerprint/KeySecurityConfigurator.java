package app.fingerprint;

import es.welnoria.security.keyguard.KeySecurity;

public final class KeySecurityConfigurator implements SecurityConfigurator {

    private final SecuritySource source;

    public final static class Builder {
        public SecuritySource contextSource;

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

    public KeySecurityConfigurator(SecuritySource source, byte b) {
        this(source);
    }

    @Override
    public final void initKeySecurity(KeySecurity keySecurity) {
        SecuritySource secSource = source;
        KeySecurityBinder.bindPrimary(keySecurity, KeyguardManagerProvider.provide(secSource, SourceUtils.resolve(secSource)));
        KeySecurityBinder.bindSecondary(keySecurity, ConfigProvider.provide(source));
        KeySecurityBinder.bindPrimary(keySecurity, KeyStoreProvider.provide(source));
        KeySecurityBinder.bindSecondary(keySecurity, KeyPairGeneratorProvider.provide(source));
        KeySecurityBinder.bindTertiary(keySecurity, KeySigner.signer(source));
        KeySecurityBinder.bindTertiary(keySecurity, SourceUtils.resolve(source));
    }
}
