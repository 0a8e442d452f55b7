package app.fingerprint;

import android.content.Context;

import java.security.KeyPairGenerator;

/**
 * Creates the device key pair under an alias, in the way the Android version allows.
 */
public interface KeyPairCreator {

    void create(Context context, KeyPairGenerator generator, String alias, int keySize, String algorithm);
}
