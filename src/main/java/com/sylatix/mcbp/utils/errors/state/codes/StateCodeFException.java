package com.sylatix.mcbp.utils.errors.state.codes;

/**
 * Coded state exception with the code 0x6A86.
 */
public class StateCodeFException extends CodedStateBaseException {

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public StateCodeFException(String message) {
        // Uses 0x6A86, the same coded value as StateCodeGException.
        super(message, '\u6a86');
    }
}
