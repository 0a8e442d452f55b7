package com.sylatix.mcbp.utils.errors.state.codes;

/**
 * Coded state exception with the code 0x6D00.
 */
public class StateCodeDException extends CodedStateBaseException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public StateCodeDException(String message) {
        // Two-byte code 0x6D00 passed as a char; the ErrorCode stays INTERNAL_ERROR.
        super(message, '\u6d00');
    }
}
