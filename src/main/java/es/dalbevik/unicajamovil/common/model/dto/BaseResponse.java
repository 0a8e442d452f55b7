package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DTO con los datos comunes a todos los servicios.
 * 
 */
public class BaseResponse {

    /** Código de error, en caso de producirse. */
    @Expose
    @SerializedName("codigoError")
    private String errorCode;
    /** Mensaje de error, en caso de producirse. */
    @Expose
    @SerializedName("mensajeError")
    private String errorMessage;
    /** Marca de tiempo asociada a la respuesta */
    private Long timestamp;

    /**
     * @return Devuelve el código de error de la respuesta.
     */
    public String getErrorCode() {
        // Null when "codigoError" is absent from the response.
        return errorCode;
    }

    /**
     * @return Devuelve el mensaje de error de la respuesta.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * @return Devuelve la marca de tiempo asociada a la respuesta.
     */
    public Long getTimestamp() {
        // A boxed Long, so it may be null, and unboxing a null throws NullPointerException. Unlike
        // the error fields, it has no @Expose or @SerializedName.
        return timestamp;
    }

    /**
     * @param timestamp
     *            Valor a asignar a la marca de tiempo de la respuesta.
     */
    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

}
