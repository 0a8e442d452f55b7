package com.sylatix.mcbp.utils.crypto;

import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Random numbers and the block cipher of the engine
 */
public interface CryptoProvider {

    enum Mode {
        ENCRYPT,
        DECRYPT
    }

    /**
     * @return n bytes from a secure random generator
     */
    ByteArray randomBytes(int n);

    /**
     * Enciphers or deciphers whole 8-byte blocks with a double or triple length DES key (ECB)
     */
    byte[] transform(byte[] data, byte[] key, Mode mode) throws CryptoException;
}
