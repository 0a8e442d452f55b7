package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * LDE-related exception when the LDE has not yet been initialized.
 */
public class LdeNotInitializedException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public LdeNotInitializedException(String message) {
        // Always LDE_NOT_INITIALIZED; any handler for LdeException or McbpException catches it.
        super(message, ErrorCode.LDE_NOT_INITIALIZED);
    }
}
