/*
 * Serializable description of a failed service call. It is either a RESPONSE_ERROR carrying the
 * server's code and detail text, or one of the other ErrorType values on its own.
 */
package es.dalbevik.unicajamovil.common;

import java.io.Serializable;

public class ServiceError implements Serializable {

    public enum ErrorType {
        RESPONSE_ERROR, CONNECTION_ERROR, CONNECTION_TIME_OUT, COMUNICATION_ERROR,
        UNEXPECTED_RESPONSE, HTTP_COMUNICATION_ERROR, SERVER_ERROR, TRANSPORT_TO_LOCAL,
        SSLPEERUNVERIFIEDEXCEPTION, UNEXPECTED, CANCEL_BIOMETRIC_VALIDATION
    }

    private ErrorType type;
    private String code;
    private String detail;

    public ServiceError(String code, String detail) {
        this.type = ErrorType.RESPONSE_ERROR;
        this.code = code;
        this.detail = detail;
    }

    public String getCode() {
        return code;
    }

    public String getDetail() {
        return detail;
    }

    public ErrorType getType() {
        return type;
    }


    /**
     * Leaves code and detail null, so callers of getCode and getDetail must expect null for these
     * errors.
     */
    public ServiceError(ErrorType type) {
        this.type = type;
    }

}
