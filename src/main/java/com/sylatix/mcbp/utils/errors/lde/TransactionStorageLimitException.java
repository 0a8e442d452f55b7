package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Indicate that the number of transactions stored
 * have reached the transaction storage limit
 */
public class TransactionStorageLimitException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public TransactionStorageLimitException(String message) {
        // Always TRANSACTION_STORAGE_LIMIT_REACH; thrown as a checked LdeException rather than a
        // runtime error.
        super(message, ErrorCode.TRANSACTION_STORAGE_LIMIT_REACH);
    }
}
