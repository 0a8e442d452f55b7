package com.sylatix.mcbp.utils.errors.contactless;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Credentials format is invalid.
 */
public class InvalidContactlessCredentialsException extends ContactlessException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public InvalidContactlessCredentialsException(String message) {
        // Unchecked, with INVALID_CONTACTLESS_CREDENTIALS; callers are not forced to catch it.
        super(message, ErrorCode.INVALID_CONTACTLESS_CREDENTIALS);
    }
}
