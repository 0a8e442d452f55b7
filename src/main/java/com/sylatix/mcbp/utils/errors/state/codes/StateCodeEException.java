package com.sylatix.mcbp.utils.errors.state.codes;

/**
 * Coded state exception with the code 0x6700.
 */
public class StateCodeEException extends CodedStateBaseException{

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public StateCodeEException(String message) {
        // Two-byte code 0x6700 passed as a char; the ErrorCode stays INTERNAL_ERROR.
        super(message, '\u6700');
    }
}
