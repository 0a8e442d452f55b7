/*
 * Holds an error payload read from JSON, mapping the keys codigoError and mensajeError onto two
 * strings that are exposed only through getters.
 */
package es.dalbevik.unicajamovil.network.dto;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorResponse implements Serializable {

    @SerializedName("codigoError")
    private String errorCode;
    @SerializedName("mensajeError")
    private String errorMessage;

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

}
