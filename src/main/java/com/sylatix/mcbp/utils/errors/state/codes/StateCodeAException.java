package com.sylatix.mcbp.utils.errors.state.codes;

/**
 * Coded state exception with the code 0x6985.
 */
public class StateCodeAException extends CodedStateBaseException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public StateCodeAException(String message) {
        // Two-byte code 0x6985 passed as a char; the ErrorCode stays INTERNAL_ERROR.
        super(message, '\u6985');
    }
}
