package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * LDE could not insert data
 */
public class LdeInsertException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public LdeInsertException(String message) {
        // Always LDE_INSERT_THROW; callers cannot override the code.
        super(message, ErrorCode.LDE_INSERT_THROW);
    }
}
