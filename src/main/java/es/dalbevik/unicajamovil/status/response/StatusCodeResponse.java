package es.dalbevik.unicajamovil.status.response;

import com.google.gson.annotations.SerializedName;

/**
 * Generic container to store a status code.
 */
public class StatusCodeResponse {

    /**
     * Empty string, not null, when the response has no codigoOK key.
     */
    @SerializedName("codigoOK")
    private String code = "";

    public String getCode() {
        return code;
    }
}
