package com.sylatix.mcbp.utils.errors.state.codes;

import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * Coded state exception with the code 0x6A80.
 */
public class StateCodeIException extends CodedStateException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public StateCodeIException(String message) {
        // Not a CodedStateBaseException subclass; it carries 0x6A80 with INTERNAL_ERROR.
        super(message, ErrorCode.INTERNAL_ERROR, '\u6a80');
    }
}
