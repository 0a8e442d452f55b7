/*
 * Stores RSA key pairs as Base64 strings in the default SharedPreferences. The public and private
 * halves of each alias go under separate preference names built by SecurityUtilities.
 * initPreferences must run before any other method, because they all read the preferences field.
 * Public keys are rebuilt as X.509 specs and private keys as PKCS#8. A missing or empty entry, or
 * an algorithm or key-spec failure, yields null.
 */
package app.fingerprint;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import es.welnoria.security.commons.utilities.SecurityUtilities;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

public final class PreferenceKeyStore implements KeyStorage {
    private SharedPreferences preferences;


    @Override
    public final PublicKey getPublicKey(String keyAlias) {
        String publicKeyAlias = SecurityUtilities.getPublicKeyAliasInSharedPreferences(keyAlias);
        // The empty default makes an absent entry and an empty stored string take the same path to
        // null.
        String storedPublicKey = preferences.getString(publicKeyAlias, "");

        if (!TextUtils.isEmpty(storedPublicKey)) {
            byte[] decodedPublicKey = Base64.decode(storedPublicKey, Base64.NO_WRAP);
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedPublicKey);

            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                return keyFactory.generatePublic(keySpec);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException exception) {
                // The message is read and discarded; control falls through to the null return.
                exception.getMessage();
            }
        }
        return null;
    }


    @Override
    public final void deleteKeyPair(String keyAlias) {
        String publicKeyAlias = SecurityUtilities.getPublicKeyAliasInSharedPreferences(keyAlias);
        String privateKeyAlias = SecurityUtilities.getPrivateKeyAliasInSharedPreferences(keyAlias);

        // Both entries are removed in one edit. apply() updates the in-memory preferences at once
        // and writes to disk in the background. Removing an alias that has no entries changes
        // nothing.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(publicKeyAlias);
        editor.remove(privateKeyAlias);
        editor.apply();
    }


    @Override
    public final PrivateKey getPrivateKey(String keyAlias) {
        // Unlike getPublicKey, the preference name is built inline, but it follows the same path:
        // an empty default, Base64 decode, then a KeyFactory for RSA.
        String storedPrivateKey = preferences.getString(SecurityUtilities.getPrivateKeyAliasInSharedPreferences(keyAlias), "");

        if (!TextUtils.isEmpty(storedPrivateKey)) {
            byte[] decodedPrivateKey = Base64.decode(storedPrivateKey, Base64.NO_WRAP);
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedPrivateKey);

            try {
                KeyFactory keyFactory = KeyFactory.getInstance("RSA");
                return keyFactory.generatePrivate(keySpec);
            } catch (NoSuchAlgorithmException | InvalidKeySpecException exception) {
                exception.getMessage();
            }
        }
        return null;
    }


    @Override
    public final void initPreferences() {
        // Uses the context field of a newly created AppContextHolder to find the default
        // preferences file.
        preferences = PreferenceManager.getDefaultSharedPreferences(new AppContextHolder().context);
    }


    @Override
    public final boolean hasKeyPair(String keyAlias) {
        String publicKeyPrefsKey = SecurityUtilities.getPublicKeyAliasInSharedPreferences(keyAlias);
        String privateKeyPrefsKey = SecurityUtilities.getPrivateKeyAliasInSharedPreferences(keyAlias);
        // True only when both halves are present; contains checks names only, so an empty stored
        // string still counts, even though the getters return null for it.
        return preferences.contains(publicKeyPrefsKey) && preferences.contains(privateKeyPrefsKey);
    }


}
