package es.welnoria.logger.remote;

import java.security.NoSuchAlgorithmException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * AES key generator
 */
public class AesKeyGenerator {
    /**
     * Generate AES key
     * @return AES key generated
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     */
    public static SecretKey generateAesKey() throws NoSuchAlgorithmException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(128);
        return keyGenerator.generateKey();
    }
}
