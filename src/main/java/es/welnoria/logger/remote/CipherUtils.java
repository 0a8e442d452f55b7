package es.welnoria.logger.remote;

import android.os.Build;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * Functions to encrypt key and data sended for ELK server
 */
public class CipherUtils {

    public CipherUtils() {

    }

    /**
     * Encrypt data with AES
     * @param key key to encrypt
     * @param input input data
     * @return encrypted data
     * @throws InvalidAlgorithmParameterException algorithm parameter exception
     * @throws InvalidKeyException invalid key exception
     * @throws NoSuchAlgorithmException algorithm not found exception
     * @throws BadPaddingException padding exception
     * @throws IllegalBlockSizeException illegal block size exception
     * @throws NoSuchPaddingException no such padding exception
     */
    public static byte[] encryptAes(SecretKey key, String input) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        //Cambiar esto
        byte[] iv = new byte[16];
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
        return cipher.doFinal(input.getBytes());
    }

    /**
     * Encrypt AES key with public key
     * @param aesKey AES key
     * @param publicKey public key
     * @return new AES key encrypted
     */
    public static byte[] encryptKeyWithRsa(SecretKey aesKey, String publicKey) {
        byte[] keyBytes = null;
        try{
            byte[] publicBytes = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                publicBytes = java.util.Base64.getMimeDecoder().decode(publicKey.getBytes(StandardCharsets.UTF_8));
            }else{
                publicBytes = android.util.Base64.decode(publicKey.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
            }

            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(publicBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pubKey = keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);

            keyBytes = cipher.doFinal(aesKey.getEncoded());

        }catch(Exception e){
            System.out.println("exception encoding key: " + e.getMessage());
            e.printStackTrace();
        }

        return keyBytes;
    }
}
