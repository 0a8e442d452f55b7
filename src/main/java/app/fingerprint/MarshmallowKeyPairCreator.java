package app.fingerprint;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import java.security.KeyPairGenerator;
import java.security.spec.RSAKeyGenParameterSpec;

/**
 * API 23+: a key store pair for encryption and signing (PKCS#1 padding, SHA-256).
 */
@TargetApi(Build.VERSION_CODES.M)
public class MarshmallowKeyPairCreator implements KeyPairCreator {

    @Override
    public void create(Context context, KeyPairGenerator generator, String alias, int keySize, String algorithm) {
        try {
            KeyGenParameterSpec spec = new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT
                            | KeyProperties.PURPOSE_SIGN | KeyProperties.PURPOSE_VERIFY)
                    .setAlgorithmParameterSpec(new RSAKeyGenParameterSpec(keySize, RSAKeyGenParameterSpec.F4))
                    .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA1)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)
                    .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                    .build();
            generator.initialize(spec);
            generator.generateKeyPair();
        } catch (Exception e) {
            // no pair is created; isKeyAlreadyGenerated stays false
        }
    }
}
