package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * LDE initialize failed
 * because LDE was already initialized
 */
public class LdeAlreadyInitializedException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public LdeAlreadyInitializedException(String message) {
        // Always LDE_ALREADY_INITIALIZED; any catch of LdeException or McbpException also handles
        // it.
        super(message, ErrorCode.LDE_ALREADY_INITIALIZED);
    }
}
