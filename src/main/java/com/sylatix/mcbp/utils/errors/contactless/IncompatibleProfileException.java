package com.sylatix.mcbp.utils.errors.contactless;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Transaction cannot be processed with the selected profile.
 */
public class IncompatibleProfileException extends ContactlessException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public IncompatibleProfileException(String message) {
        // Unchecked, with INCOMPATIBLE_PROFILE; it can be caught as ContactlessException or
        // McbpRuntimeException.
        super(message, ErrorCode.INCOMPATIBLE_PROFILE);
    }
}
