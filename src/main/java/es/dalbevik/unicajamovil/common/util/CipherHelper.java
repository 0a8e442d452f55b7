/*
 * Encrypts and decrypts strings with a key chosen by Android version: an AES key in GCM mode from
 * API level M (23) onwards, and an RSA key pair with PKCS#1 padding below that. Each instance
 * holds only the key given to its constructor, so it must be built with the key type that matches
 * the device's SDK level; otherwise getCipher reads the field that was left null. encrypt and
 * decrypt get a fresh cipher on each call, pass data through URL-safe Base64, and return null on
 * any GeneralSecurityException.
 */
package es.dalbevik.unicajamovil.common.util;

import android.os.Build;
import android.util.Base64;
import android.util.Log;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

public class CipherHelper {
    private KeyPair keyPair;

    private SecretKey secretKey;

    CipherHelper(final KeyPair keyPair) {
        this.keyPair = keyPair;
    }

    CipherHelper(final SecretKey secretKey) {
        this.secretKey = secretKey;
    }

    /**
     * Reverses encrypt: it Base64-decodes with the same URL_SAFE flag, decrypts, and builds the
     * string with the platform default charset. Failures return null without logging.
     */
    String decrypt(final String data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = getCipher(Cipher.DECRYPT_MODE);
            final byte[] decoded = cipher.doFinal(Base64.decode(data, Base64.URL_SAFE));
            return new String(decoded);
        } catch (GeneralSecurityException e) {
        }
        return null;
    }

    /**
     * Null input returns null. The plaintext bytes come from the platform default charset.
     */
    String encrypt(final String data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = getCipher(Cipher.ENCRYPT_MODE);
            final byte[] encrypted = cipher.doFinal(data.getBytes());
            return Base64.encodeToString(encrypted, Base64.URL_SAFE);
        } catch (GeneralSecurityException e) {
            Log.e("CipherHelper", "Encryption failed", e);
        }
        return null;
    }

    public Cipher getCipher(final int mode) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
        Cipher cipher;
        // From Android M onwards a symmetric AES key is used, before that an RSA key pair
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, secretKey,  new GCMParameterSpec(128, "AES/GCM/NoPadding".getBytes(), 0, 12));
        } else {
            cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // RSA decrypts with the private key and encrypts with the public key.
            cipher.init(mode, mode == Cipher.DECRYPT_MODE ? keyPair.getPrivate() : keyPair.getPublic());
        }
        return cipher;
    }
}
