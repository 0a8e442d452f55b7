package com.sylatix.mcbp.utils.errors.state.codes;

import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * The exception represents a group of sub classes each holds a specific error code.
 */
public class CodedStateBaseException extends CodedStateException {

    /**
     * The default coded error is 0x6F00.
     */
    public CodedStateBaseException(String message) {
        // Same defaults as CodedStateException's one-argument form: INTERNAL_ERROR with 0x6F00.
        super(message, ErrorCode.INTERNAL_ERROR, '\u6f00');
    }

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     * @param code         coded error value.
     */
    public CodedStateBaseException(String message, char code) {
        // The ErrorCode is fixed to INTERNAL_ERROR; subclasses vary only the coded value.
        super(message, ErrorCode.INTERNAL_ERROR, code);
    }
}
