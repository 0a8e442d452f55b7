package app.fingerprint;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.util.Calendar;

import javax.security.auth.x500.X500Principal;

/**
 * API 21-22: a key store pair described by a KeyPairGeneratorSpec with a self-signed certificate.
 */
public class LollipopKeyPairCreator implements KeyPairCreator {

    @Override
    @SuppressWarnings("deprecation")
    public void create(Context context, KeyPairGenerator generator, String alias, int keySize, String algorithm) {
        try {
            Calendar start = Calendar.getInstance();
            Calendar end = Calendar.getInstance();
            end.add(Calendar.YEAR, 25);
            KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                    .setAlias(alias)
                    .setKeySize(keySize)
                    .setKeyType(algorithm)
                    .setSubject(new X500Principal("CN=" + alias))
                    .setSerialNumber(BigInteger.ONE)
                    .setStartDate(start.getTime())
                    .setEndDate(end.getTime())
                    .build();
            generator.initialize(spec);
            generator.generateKeyPair();
        } catch (Exception e) {
            // no pair is created; isKeyAlreadyGenerated stays false
        }
    }
}
