package com.sylatix.mcbp.utils.errors.lde;

import com.sylatix.mcbp.utils.errors.McbpException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * LDE related exception for the MasterCard Mobile Payment library.
 */
public class LdeException extends McbpException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public LdeException(String message, ErrorCode errorCode) {
        // A null code becomes LDE_ERROR rather than the base class's INTERNAL_ERROR fallback.
        super(message, errorCode == null ? ErrorCode.LDE_ERROR : errorCode);
    }
}
