package com.sylatix.mcbp.utils.errors.state.codes;

/**
 * Coded state exception with the code 0x6E00.
 */
public class StateCodeBException extends CodedStateBaseException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public StateCodeBException(String message) {
        // Two-byte code 0x6E00 passed as a char; the ErrorCode stays INTERNAL_ERROR.
        super(message, '\u6e00');
    }
}
