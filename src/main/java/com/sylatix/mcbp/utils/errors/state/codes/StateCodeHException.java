package com.sylatix.mcbp.utils.errors.state.codes;

import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Coded state exception with the default code 0x6A88.
 */
public class StateCodeHException extends CodedStateException {

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     */
    public StateCodeHException(String message) {
        // Extends CodedStateException directly, so a catch of CodedStateBaseException does not
        // handle it.
        super(message, ErrorCode.INTERNAL_ERROR, '\u6a88');
    }

    /**
     * Public constructor.
     *
     * @param message Text message for the exception.
     * @param code    coded error value.
     */
    public StateCodeHException(String message, char code) {
        // Lets the caller replace the default 0x6A88; the ErrorCode stays INTERNAL_ERROR.
        super(message, ErrorCode.INTERNAL_ERROR, code);
    }
}
