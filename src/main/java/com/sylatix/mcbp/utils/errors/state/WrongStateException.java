package com.sylatix.mcbp.utils.errors.state;

import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * The exception is thrown when a standard state error occurs.
 */
public class WrongStateException extends CodedStateException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public WrongStateException(String message) {
        // Carries WRONG_STATE and the default coded value 0x6F00 set by the parent constructor.
        super(message, ErrorCode.WRONG_STATE);
    }


}
