package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Generic response that returns a character code that identifies the operation result.
 */
public class ResultCode {

    /**
     * Empty string, not null, when the response has no codigoOK key.
     */
    @SerializedName("codigoOK")
    private String code = "";

    public String getCode() {
        return code;
    }
}
