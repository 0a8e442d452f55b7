package es.dalbevik.unicajamovil.common.util;

import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

/**
 * Cifrado de valores guardados en preferencias con una clave del almacén de claves del dispositivo
 * (AES desde Android M, par RSA antes), mediante {@link CipherHelper}.
 */
public final class CryptoUtils {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String ALIAS = "preferences_key";

    private CryptoUtils() {
    }

    public static String encrypt(Context context, String data) {
        CipherHelper helper = helper(context);
        return helper == null ? null : helper.encrypt(data);
    }

    public static String decrypt(Context context, String data) {
        CipherHelper helper = helper(context);
        return helper == null ? null : helper.decrypt(data);
    }

    private static synchronized CipherHelper helper(Context context) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!keyStore.containsAlias(ALIAS)) {
                    KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
                    generator.init(new KeyGenParameterSpec.Builder(ALIAS,
                            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                            .setRandomizedEncryptionRequired(false)
                            .build());
                    generator.generateKey();
                }
                return new CipherHelper((SecretKey) keyStore.getKey(ALIAS, null));
            }
            if (!keyStore.containsAlias(ALIAS)) {
                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                end.add(Calendar.YEAR, 30);
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", KEY_STORE);
                generator.initialize(new KeyPairGeneratorSpec.Builder(context)
                        .setAlias(ALIAS)
                        .setSubject(new X500Principal("CN=" + ALIAS))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build());
                generator.generateKeyPair();
            }
            KeyStore.PrivateKeyEntry entry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(ALIAS, null);
            PrivateKey privateKey = entry.getPrivateKey();
            PublicKey publicKey = entry.getCertificate().getPublicKey();
            return new CipherHelper(new KeyPair(publicKey, privateKey));
        } catch (Exception e) {
            AppLogger.logError("CryptoUtils", "helper", e.getClass().getSimpleName());
            return null;
        }
    }
}
