/*
 * Parses a PEM public key into an RSA key and encrypts text with RSA-OAEP (SHA-1, MGF1) through
 * the BouncyCastle provider. The result is Base64 without line breaks. parsePublicKey supplies the
 * key that encrypt or encryptWithProvider then use.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.util.Base64;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.Security;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class RsaEncrypter {

    static {
        "0123456789ABCDEF".toCharArray();
    }

    /**
     * Removes the PEM header, the footer and escaped backslash-n sequences, then decodes the rest
     * as Base64 DER in X.509 SubjectPublicKeyInfo form. Malformed Base64 raises
     * IllegalArgumentException, and a bad key structure raises InvalidKeySpecException.
     */
    public static RSAPublicKey parsePublicKey(String publicKeyPEM) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException {

        String publicKeyResults = publicKeyPEM;

        publicKeyResults = publicKeyResults.replace("-----BEGIN PUBLIC KEY-----\\n", "");
        publicKeyResults = publicKeyResults.replace("-----BEGIN PUBLIC KEY-----\n", "");
        publicKeyResults = publicKeyResults.replace("-----END PUBLIC KEY-----", "");
        publicKeyResults = publicKeyResults.replace("\\n", "");

        KeyFactory k = KeyFactory.getInstance("RSA");
        return (RSAPublicKey) k.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyResults, 0)));
    }

    /**
     * Needs BouncyCastle to be registered already. The cipher always asks for provider "BC" and
     * throws NoSuchProviderException if it is absent.
     */
    public static String encrypt(String narrativeText, PublicKey publicKey) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return encryptWithProvider(narrativeText, publicKey, null);
    }

    public static String encryptWithProvider(String narrativeText, PublicKey publicKey, String provider) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Any non-empty provider value only triggers registration of BouncyCastle; the value
        // itself is never passed on. Security.addProvider ignores a provider that is already
        // installed.
        if (!(provider == null || "".equals(provider))) {
            Security.addProvider(new BouncyCastleProvider());
        }
        // OAEP with SHA-1 limits one call to the key length in bytes minus 42. For example, a
        // 2048-bit key takes at most 256 - 42 = 214 bytes of UTF-8 text.
        Cipher cipher = Cipher.getInstance("RSA/NONE/OAEPWithSHA1AndMGF1Padding", "BC");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // Base64.DEFAULT inserts line breaks, and removing them gives a single line.
        return Base64.encodeToString(cipher.doFinal(narrativeText.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT).replaceAll("\n", "");
    }
}
