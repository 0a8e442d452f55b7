package com.sylatix.mcbp.utils.errors.profile;

import com.sylatix.mcbp.utils.errors.McbpException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Invalid input exception.
 */
public class InvalidInputException extends McbpException {

    /**
     * Public constructor.
     *
     * @param message    Text message for the exception.
     */
    public InvalidInputException(String message) {
        // Default code for plain input errors.
        super(message, ErrorCode.INVALID_INPUT);
    }

    /**
     * Public constructor.
     *
     * @param message    Text message for the exception.
     * @param errorCode  Exception error code; INVALID_INPUT when null.
     */
    public InvalidInputException(String message, ErrorCode errorCode) {
        // Null maps to INVALID_INPUT here, before the base class would otherwise substitute
        // INTERNAL_ERROR.
        super(message, errorCode == null ? ErrorCode.INVALID_INPUT : errorCode);
    }

}
