package com.sylatix.mcbp.utils.errors.coded;

/**
 * Exception carrying a numeric error code.
 */
public class CodedException extends Exception {

    /***************************
     *         Members
     ***************************/
    private int errorCode = 101;
    private String message = null;
    /**
     * getCause returns this field, so an instance built with the int constructor reports a null
     * cause.
     */
    private Throwable cause;


    public CodedException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
        this.message = message;
    }

    /**
     * This constructor leaves errorCode at its default of 101.
     */
    public CodedException(String message, Throwable t) {
        super(message, t);
        this.cause = t;
        this.message = message;
    }

    /***************************
     *       Method
     ***************************/
    /**
     * Get Error code. 
     *
     * @return the int
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Get Cause. 
     *
     * @return the Throwable
     */
    @Override
    public Throwable getCause() {
        return cause;
    }

    /**
     * Get Message. 
     *
     * @return the String
     */
    @Override
    public String getMessage() {
        return message;
    }
}
