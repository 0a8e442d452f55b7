package com.sylatix.mcbp.utils.errors.state;

import com.sylatix.mcbp.card.mpplite.mcbpv1.utils.data.ByteUtils;
import com.sylatix.mcbp.utils.errors.McbpRuntimeException;
import com.sylatix.mcbp.utils.errors.ErrorCode;

/**
 * The exception thrown when a coded state error occurs.
 */
public class CodedStateException extends McbpRuntimeException {

    /**
     * Holds the coded value for the error.
     */
    private final char code;

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     */
    public CodedStateException(String message) {
        super(message, ErrorCode.INTERNAL_ERROR);
        // Default coded value 0x6F00, used when no specific code is given.
        code = '\u6f00';
    }

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     * @param errorCode    Error code which has raised the exception.
     */
    public CodedStateException(String message, ErrorCode errorCode) {
        super(message, errorCode == null ? ErrorCode.INTERNAL_ERROR : errorCode);
        // Same 0x6F00 default; only the ErrorCode differs from the one-argument form.
        code = '\u6f00';
    }

    /**
     * Public constructor.
     *
     * @param message      Text message for the exception.
     * @param errorCode    Error code which has raised the exception.
     * @param code         coded error value.
     */
    public CodedStateException(String message, ErrorCode errorCode, char code) {
        super(message, errorCode == null ? ErrorCode.INTERNAL_ERROR : errorCode);
        // A char holds exactly 16 bits, so any two-byte code such as 0x6A88 fits.
        this.code = code;
    }

    /**
     * Getter method to receive the coded error value.
     *
     * @return the coded error value as a byte array.
     */
    public final byte[] getCodeBytes() {
        // Converts the 16-bit code to bytes; both constructors without an explicit code yield the
        // bytes of 0x6F00.
        return ByteUtils.charToByteArray(code);
    }

}
