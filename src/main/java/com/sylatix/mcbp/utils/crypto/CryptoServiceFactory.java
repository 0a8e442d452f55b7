package com.sylatix.mcbp.utils.crypto;

import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mobile_api.bytes.ByteArray;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Gives the CryptoService of the engine
 */
public enum CryptoServiceFactory {
    INSTANCE;

    private static final CryptoService service = new JavaCryptoService();

    public static CryptoService getInstance() {
        return service;
    }

    public static CryptoService getDefaultCryptoService() {
        return service;
    }

    /**
     * CryptoService on the JDK
     */
    private static final class JavaCryptoService implements CryptoService {
        private BigInteger p;
        private BigInteger q;
        private BigInteger dp;
        private BigInteger dq;
        private BigInteger u;

        @Override
        public byte[] encryptData(byte[] data, byte[] key) throws CryptoException {
            if (key == null || key.length != 16) {
                throw new CryptoException("Invalid key length");
            }
            // padding method 2: 80 then zeros up to a multiple of 8
            final byte[] padded = Arrays.copyOf(data, (data.length / 8 + 1) * 8);
            padded[data.length] = (byte) 0x80;
            try {
                final Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
                final SecretKeySpec left = new SecretKeySpec(Arrays.copyOfRange(key, 0, 8), "DES");
                final SecretKeySpec right = new SecretKeySpec(Arrays.copyOfRange(key, 8, 16), "DES");
                byte[] block = new byte[8];
                des.init(Cipher.ENCRYPT_MODE, left);
                for (int i = 0; i < padded.length; i += 8) {
                    for (int j = 0; j < 8; j++) {
                        block[j] ^= padded[i + j];
                    }
                    block = des.doFinal(block);
                }
                des.init(Cipher.DECRYPT_MODE, right);
                block = des.doFinal(block);
                des.init(Cipher.ENCRYPT_MODE, left);
                return des.doFinal(block);
            } catch (GeneralSecurityException e) {
                throw new CryptoException(e.getMessage());
            } finally {
                Arrays.fill(padded, (byte) 0);
            }
        }

        @Override
        public byte[] sign(byte[] data) throws CryptoException {
            try {
                return MessageDigest.getInstance("SHA-1").digest(data);
            } catch (GeneralSecurityException e) {
                throw new CryptoException(e.getMessage());
            }
        }

        @Override
        public synchronized int initKey(ByteArray p, ByteArray q, ByteArray dp, ByteArray dq, ByteArray u) throws CryptoException {
            if (p == null || q == null || dp == null || dq == null || u == null) {
                throw new CryptoException("Missing ICC private key component");
            }
            this.p = new BigInteger(1, p.getBytes());
            this.q = new BigInteger(1, q.getBytes());
            this.dp = new BigInteger(1, dp.getBytes());
            this.dq = new BigInteger(1, dq.getBytes());
            this.u = new BigInteger(1, u.getBytes());
            return (this.p.multiply(this.q).bitLength() + 7) / 8;
        }

        @Override
        public synchronized byte[] recoverData(byte[] data) throws CryptoException {
            if (p == null) {
                throw new CryptoException("ICC private key not initialized");
            }
            final BigInteger modulus = p.multiply(q);
            final int length = (modulus.bitLength() + 7) / 8;
            final BigInteger c = new BigInteger(1, data);
            if (c.compareTo(modulus) >= 0) {
                throw new CryptoException("Data longer than the modulus");
            }
            // CRT: m1 = c^dp mod p, m2 = c^dq mod q, h = u (m1 - m2) mod p, m = m2 + h q
            final BigInteger m1 = c.modPow(dp, p);
            final BigInteger m2 = c.modPow(dq, q);
            final BigInteger h = u.multiply(m1.subtract(m2)).mod(p);
            final byte[] m = m2.add(h.multiply(q)).toByteArray();
            final byte[] out = new byte[length];
            final int n = Math.min(m.length, length);
            System.arraycopy(m, m.length - n, out, length - n, n);
            return out;
        }
    }
}
