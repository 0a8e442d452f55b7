/*
 * Manages app key pairs held in the keystore through an injected wrapper: it creates them with a
 * creator chosen by Android version, reads the public key back, encrypts with the public key,
 * decrypts with the private key and signs with the private key. The constructor injects every
 * dependency and then calls loadKeyStore, which can replace the static alias from config. The
 * alias field is static, so it is shared by every instance. The cipher algorithm and RSA key size
 * come from the injected Config. Most failures come back as null or false rather than as
 * exceptions.
 */
package es.welnoria.security.keyguard;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import es.welnoria.security.biometric.config.Config;
import es.welnoria.security.commons.utilities.SecurityUtilities;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.inject.Inject;

import app.fingerprint.InjectorHolder;
import app.fingerprint.KeyStoreWrapper;
import app.fingerprint.KeyPairCreator;
import app.fingerprint.MarshmallowKeyPairCreator;
import app.fingerprint.LegacyKeyPairCreator;
import app.fingerprint.LollipopKeyPairCreator;

/**
 * This class abstracts all the device SO version changes about Keystore.
 */
public class KeySecurity {

    /**
     * Both fields feed decodeString and are assigned once, by the static initializer.
     */
    private static char[] xorKeyChars;
    private static long xorKeyMultiplier;

    static void initDecodeTables() {
        xorKeyChars = new char[]{};
        xorKeyMultiplier = 5508626660701618446L;
    }

    // Decodes an obfuscated string stored in the character table.
    private static String decodeString(int offset, char salt, int length) {
        // Each output char is the table char at offset+i, XORed with i times the multiplier and
        // with salt, and then cut to its low 16 bits by the char cast. At i = 0 the multiplier
        // term is zero, so the first char is just table[offset] ^ salt. offset+length must stay
        // within the table.
        char[] chars = new char[length];
        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (int) (xorKeyChars[offset + i] ^ i * xorKeyMultiplier ^ salt);
        }
        return new String(chars);
    }

    static {
        initDecodeTables();
    }

    /**
     * These public fields stay null until InjectorHolder.injector.inject fills them in the
     * constructor.
     */
    @Inject
    public Context mContext;
    @Inject
    public KeyguardManager mKeyguardManager;
    @Inject
    public KeyStoreWrapper mKeyStore;
    @Inject
    public KeyPairGenerator mKeyPairGenerator;
    @Inject
    public Signature mSignature;
    @Inject
    public Config mConfig;


    /**
     * This is null until the first getAppSecurityKeyName call or a set; a value set earlier stops
     * the getter from decoding.
     */
    private static String APP_SECURITY_KEY_NAME;


    public KeySecurity() {
        // Injection must come first, because loadKeyStore reads mConfig and mKeyStore.
        InjectorHolder.injector.inject(this);
        loadKeyStore();
    }

    public PrivateKey getPrivateKey(String pKeyAlias) {
        return mKeyStore.getPrivateKey(pKeyAlias);
    }

    public Signature getSignature() {
        return mSignature;
    }

    public Config getConfig() {
        return mConfig;
    }

    public static String getAppSecurityKeyName() {
        // Decoded on first use, like the other hidden strings of this class, so the class loads
        // before any key is needed. This is the key alias used to store the key in the Android keyStore
        if (APP_SECURITY_KEY_NAME == null) {
            APP_SECURITY_KEY_NAME = decodeString(203, (char) 64280, 21).intern();
        }
        return APP_SECURITY_KEY_NAME;
    }

    /**
     * Because the field is static, this changes the alias for every instance. Passing null makes
     * the next getter decode the default again.
     */
    public static void setAppSecurityKeyName(String pAppSecurityKeyName) {
        APP_SECURITY_KEY_NAME = pAppSecurityKeyName;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkKeyguardSecured() {
        return mKeyguardManager.isKeyguardSecure();
    }

    public void createKeyPair(String pKeyAlias) {
        KeyPairCreator creator;
        // If checkAndroidVersion(M) is false, a second check against LOLLIPOP chooses between the
        // Lollipop and legacy creators; otherwise the Marshmallow creator is used.
        if (!(SecurityUtilities.checkAndroidVersion(Build.VERSION_CODES.M)))
            if (SecurityUtilities.checkAndroidVersion(Build.VERSION_CODES.LOLLIPOP)) {
                creator = new LollipopKeyPairCreator();
            } else {
                creator = new LegacyKeyPairCreator();
            }
        else
            creator = new MarshmallowKeyPairCreator();
        // The key size comes from config, so changing getRsaKeySize affects only pairs created
        // after the change.
        creator.create(
                mContext,
                mKeyPairGenerator,
                pKeyAlias,
                mConfig.getRsaKeySize(),
                decodeString(0, (char) 57984, 3).intern()
        );
    }

    public void deleteKey(String pKeyAlias) {
        mKeyStore.deleteKey(pKeyAlias);
    }

    public PublicKey getPublicKey(String pKeyAlias) {

        PublicKey publicKey = null;
        try {
            final PublicKey originalPublicKey = mKeyStore.getPublicKey(pKeyAlias);
            // The stored key is rebuilt from its X.509 encoding by a KeyFactory of the same
            // algorithm. Only the two caught exceptions give null; any other exception propagates
            // to the caller.
            KeyFactory keyFactory = KeyFactory.getInstance(originalPublicKey.getAlgorithm());
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(originalPublicKey.getEncoded());
            publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            return publicKey;
        }
        return publicKey;
    }

    public String getPublicKeyAsBase64(String pKeyAlias) {
        // This requires a key that exists and parses, because a null from getPublicKey would throw
        // here.
        return Base64.encodeToString(
                getPublicKey(pKeyAlias).getEncoded(),
                Base64.NO_WRAP
        );
    }

    public String encryptWithPublicKey(String pKeyAlias, String pCleartext) {
        String encryptedString = null;
        // initCipher returns null only when Cipher.getInstance fails. It can also return a cipher
        // that was never initialized, and then doFinal throws and the result is null.
        Cipher cipher = initCipher(pKeyAlias, Cipher.ENCRYPT_MODE);
        if (cipher == null)
            return encryptedString;
        try {
            // getBytes() uses the platform default charset, while the Base64 text is built with an
            // explicit one.
            byte[] encryptedBytes = cipher.doFinal(pCleartext.getBytes());
            encryptedString = new String(
                    Base64.encode(encryptedBytes, Base64.NO_WRAP),
                    decodeString(87, (char) 0x0, 5).intern()
            );
        } catch (Exception e) {
            encryptedString = null;
        }
        try {
            decodeString(116, (char) 0x0, 23).intern();
            decodeString(139, (char) 0x0, 40).intern();
        } catch (Exception e) {
            return encryptedString;
        }
        return encryptedString;
    }

    public String encryptWithPublicKeyAsBase64(String pBase64PublicKey, String pCleartext) {
        String encryptedString = null;
        try {
            KeyFactory keyFactory = KeyFactory.getInstance(
                    decodeString(0, (char) 0xe280, 3).intern()
            );
            // The input must be unwrapped Base64 of an X.509 public key. A non-RSA key fails the
            // cast, and like every other failure in this block that yields null.
            X509EncodedKeySpec x509EncodedKeySpec =
                    new X509EncodedKeySpec(Base64.decode(pBase64PublicKey, Base64.NO_WRAP));
            RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
            Cipher cipher = Cipher.getInstance(mConfig.getCypherAlgorithm());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            byte[] encryptedBytes = cipher.doFinal(pCleartext.getBytes());
            encryptedString = new String(
                    Base64.encode(encryptedBytes, Base64.NO_WRAP),
                    decodeString(87, (char) 0x0, 5).intern()
            );
            decodeString(116, (char) 0x0, 23).intern();
            decodeString(139, (char) 0x0, 40).intern();
        } catch (Exception e) {
            return encryptedString;
        }
        return encryptedString;
    }

    public String signWithPrivateKey(String pKeyAlias, String pCleartext) {
        String signedString = null;
        // The boolean result is ignored. If initSign failed, sign throws SignatureException and
        // the method returns null.
        initSignature(pKeyAlias);
        // All calls on this instance share one Signature, so each initSignature, update and sign
        // sequence must finish before another one starts.
        final Signature signature = getSignature();
        try {
            signature.update(pCleartext.getBytes(decodeString(87, (char) 0x0, 5).intern()));
            byte[] signatureBytes = signature.sign();
            signedString = Base64.encodeToString(signatureBytes, Base64.NO_WRAP);
        } catch (SignatureException | UnsupportedEncodingException e) {
            signedString = null;
        }
        return signedString;

    }

    public String decryptWithPrivateKey(String pKeyAlias, String pEncrypted) {
        String cleartextString = null;
        decodeString(24, (char) 0x2ab8, 32).intern();
        decodeString(56, (char) 0x0, 31).intern();
        final Cipher cipher = initCipher(pKeyAlias, Cipher.DECRYPT_MODE);
        if (cipher == null) return cleartextString;
        try {
            // The input is unwrapped Base64, the reverse of encryptWithPublicKey. Bad Base64, a
            // wrong key or an uninitialized cipher all give null.
            byte[] decryptedBytes = Base64.decode(pEncrypted, Base64.NO_WRAP);
            cleartextString = new String(cipher.doFinal(decryptedBytes), decodeString(87, (char) 0x0, 5).intern());
        } catch (Exception e) {
            return cleartextString;
        }
        try {
            decodeString(92, (char) 0xa848, 24).intern();
        } catch (Exception e) {
            return cleartextString;
        }
        return cleartextString;
    }

    public boolean isKeyAlreadyGenerated(String pKeyAlias) {
        boolean resp = false;
        try {
            // The store is reloaded before the lookup, and any exception from loading or lookup is
            // reported as false.
            mKeyStore.load();
            resp = mKeyStore.containsKey(pKeyAlias);
        } catch (Exception e) {
            resp = false;
        }
        decodeString(179, (char) 0x10a2, 24).intern();
        return resp;
    }

    public void loadKeyStore() {

        String customKeyName = mConfig.getChangeKeyAliasTo();
        // TextUtils.isEmpty treats both null and "" as empty, so either one keeps the current
        // alias.
        boolean hasCustomKeyName = !TextUtils.isEmpty(customKeyName);
        if (hasCustomKeyName) {
            setAppSecurityKeyName(customKeyName);
        }

        mKeyStore.load();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean initSignature(String pKeyAlias) {
        try {
            final PrivateKey privateKey = mKeyStore.getPrivateKey(pKeyAlias);
            mSignature.initSign(privateKey);
        } catch (InvalidKeyException e) {
            return false;
        }
        return true;
    }

    public Cipher initCipher(String pKeyAlias, int pMode) {
        decodeString(3, (char) 0x0, 21).intern();
        Cipher cipher = null;
        Key key;
        try {
            cipher = Cipher.getInstance(mConfig.getCypherAlgorithm());
            // DECRYPT_MODE uses the private key, and every other mode uses the public key.
            if (pMode == Cipher.DECRYPT_MODE) {
                key = getPrivateKey(pKeyAlias);
            } else {
                key = getPublicKey(pKeyAlias);
            }
        } catch (Exception e) {
            // If getInstance succeeded but fetching the key threw, the cipher is returned
            // uninitialized.
            return cipher;
        }
        try {
            cipher.init(pMode, key);
        } catch (Exception e) {
            // the cipher is returned even if it could not be initialized
        }

        return cipher;
    }

}
