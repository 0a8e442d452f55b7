package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * LDE logging exception
 */
public class LoggingException extends LdeException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public LoggingException(String message) {
        // Always LOGGING_ERROR; it can be caught as an LdeException.
        super(message, ErrorCode.LOGGING_ERROR);
    }
}
