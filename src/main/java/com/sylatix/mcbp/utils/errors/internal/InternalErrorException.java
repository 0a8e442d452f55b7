/*
 * An unchecked exception for internal failures, always tagged with the INTERNAL_ERROR code.
 */
package com.sylatix.mcbp.utils.errors.internal;

import com.sylatix.mcbp.utils.errors.McbpRuntimeException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Internal exception.
 */
public class InternalErrorException extends McbpRuntimeException {

    /**
     * Public constructor.
     */
    public InternalErrorException(String message) {
        // The code is fixed here, so callers can set only the message.
        super(message, ErrorCode.INTERNAL_ERROR);
    }
}
