package com.sylatix.mcbp.utils.errors;

/**
 * Exception for the MasterCard Mobile Payment library.
 **/
public class McbpException extends Exception {

    /**
     * Indicates the error code which has raised the exception.
     */
    private final ErrorCode errorCode;

    /**
     * Public constructor.
     * @param message Text message for the exception.
     * @param inputErrorCode Error code which has raised the exception.
     */
    public McbpException(String message, ErrorCode inputErrorCode) {
        super(message);

        // A null code falls back to INTERNAL_ERROR, so errorCode is never null once the
        // constructor returns.
        if (inputErrorCode == null) {
            errorCode = ErrorCode.INTERNAL_ERROR;
        } else {
            errorCode = inputErrorCode;
        }
    }

}
