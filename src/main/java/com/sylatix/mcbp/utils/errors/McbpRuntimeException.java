package com.sylatix.mcbp.utils.errors;

/**
 * Exception for the MasterCard Mobile Payment library.
 **/
public class McbpRuntimeException extends RuntimeException {

    /**
     * Indicates the error code which has raised the exception.
     */
    private ErrorCode errorCode;

    /**
     * Public constructor.
     * @param message Text message for the exception.
     * @param inputErrorCode Error code which has raised the exception.
     */
    public McbpRuntimeException(String message, ErrorCode inputErrorCode) {
        super(message);

        // Same rule as the checked base class: a null code becomes INTERNAL_ERROR, so errorCode is
        // never null after construction.
        if (inputErrorCode == null) {
            errorCode = ErrorCode.INTERNAL_ERROR;
        } else {
            errorCode = inputErrorCode;
        }
    }

}
