package com.sylatix.mcbp.utils.errors.crypto;

import com.sylatix.mcbp.utils.errors.McbpException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Cryptographic algorithm exception for the MasterCard Mobile Payment library.
 */
public class CryptoException extends McbpException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public CryptoException(String message) {
        // Every crypto failure carries CRYPTO_ERROR; callers cannot choose another code through
        // this class.
        super(message, ErrorCode.CRYPTO_ERROR);
    }
}
