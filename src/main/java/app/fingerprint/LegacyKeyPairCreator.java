package app.fingerprint;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Base64;

import es.welnoria.security.commons.utilities.SecurityUtilities;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

/**
 * Devices without a key store: a plain pair, kept Base64 in the default preferences where
 * {@link PreferenceKeyStore} reads it.
 */
public class LegacyKeyPairCreator implements KeyPairCreator {

    @Override
    public void create(Context context, KeyPairGenerator generator, String alias, int keySize, String algorithm) {
        try {
            KeyPairGenerator plain = KeyPairGenerator.getInstance(algorithm);
            plain.initialize(keySize);
            KeyPair pair = plain.generateKeyPair();
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(SecurityUtilities.getPublicKeyAliasInSharedPreferences(alias),
                            Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP))
                    .putString(SecurityUtilities.getPrivateKeyAliasInSharedPreferences(alias),
                            Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.NO_WRAP))
                    .apply();
        } catch (Exception e) {
            // no pair is created; isKeyAlreadyGenerated stays false
        }
    }
}
