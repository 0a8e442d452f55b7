package com.sylatix.mcbp.utils.errors.contactless;

import com.sylatix.mcbp.utils.errors.McbpRuntimeException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Contactless related exception for the MasterCard Mobile Payment library.
 */
public class ContactlessException extends McbpRuntimeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public ContactlessException(String message) {
        // Without an explicit code the error is reported as INTERNAL_ERROR.
        super(message, ErrorCode.INTERNAL_ERROR);
    }

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public ContactlessException(String message, ErrorCode errorCode) {
        // Null maps to INTERNAL_ERROR here as well, matching the one-argument constructor.
        super(message, errorCode == null ? ErrorCode.INTERNAL_ERROR : errorCode);
    }
}
