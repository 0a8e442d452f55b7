package com.sylatix.mcbp.utils.crypto;

import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * The cryptograms and signatures of a payment
 */
public interface CryptoService {

    /**
     * Computes the application cryptogram of the data with the key: ISO 9797-1 MAC algorithm 3
     * (DES retail MAC, padding method 2) with a double length key
     *
     * @return 8 bytes
     */
    byte[] encryptData(byte[] data, byte[] key) throws CryptoException;

    /**
     * Hashes the data to be signed (hash algorithm indicator 01: SHA-1)
     */
    byte[] sign(byte[] data) throws CryptoException;

    /**
     * Sets the ICC private key from its CRT components
     *
     * @return The length of the modulus in bytes
     */
    int initKey(ByteArray p, ByteArray q, ByteArray dp, ByteArray dq, ByteArray u) throws CryptoException;

    /**
     * Applies the ICC private key (RSA) to a block as long as the modulus, giving the signature from
     * which the terminal recovers the data
     */
    byte[] recoverData(byte[] data) throws CryptoException;
}
