package app.fingerprint;

import java.security.NoSuchAlgorithmException;
import java.security.Signature;

/**
 * Provides the signature used to sign with the device's private key.
 */
final class KeySigner {

    static final String SIGNATURE_ALGORITHM = "SHA256with";

    private KeySigner() {
    }

    static Signature signer(SecuritySource source) {
        String algorithm = SIGNATURE_ALGORITHM + ConfigProvider.keyAlgorithm(source);
        try {
            return Signature.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException("No signature " + algorithm, e);
        }
    }
}
