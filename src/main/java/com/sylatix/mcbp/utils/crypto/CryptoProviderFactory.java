package com.sylatix.mcbp.utils.crypto;

import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mobile_api.bytes.ByteArray;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives the CryptoProvider of the engine
 */
public enum CryptoProviderFactory {
    INSTANCE;

    private static final CryptoProvider provider = new JavaCryptoProvider();

    public static CryptoProvider getInstance() {
        return provider;
    }

    /**
     * CryptoProvider on the JDK: SecureRandom and DESede
     */
    private static final class JavaCryptoProvider implements CryptoProvider {
        private final SecureRandom random = new SecureRandom();

        @Override
        public ByteArray randomBytes(int n) {
            final byte[] bytes = new byte[n];
            random.nextBytes(bytes);
            return ByteArray.wrap(bytes);
        }

        @Override
        public byte[] transform(byte[] data, byte[] key, Mode mode) throws CryptoException {
            if (key == null || (key.length != 16 && key.length != 24) || data == null || data.length % 8 != 0) {
                throw new CryptoException("Invalid key or data length");
            }
            final byte[] desKey = new byte[24];
            System.arraycopy(key, 0, desKey, 0, key.length);
            if (key.length == 16) {
                // double length key: K1 K2 K1
                System.arraycopy(key, 0, desKey, 16, 8);
            }
            try {
                final Cipher cipher = Cipher.getInstance("DESede/ECB/NoPadding");
                cipher.init(mode == Mode.ENCRYPT ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                        new SecretKeySpec(desKey, "DESede"));
                return cipher.doFinal(data);
            } catch (GeneralSecurityException e) {
                throw new CryptoException(e.getMessage());
            } finally {
                java.util.Arrays.fill(desKey, (byte) 0);
            }
        }
    }
}
