/*
 * Response DTO that adds a success code, read from the JSON key "codigoOK", to the shared error
 * fields of BaseResponse.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse extends BaseResponse {

    @Expose
    @SerializedName("codigoOK")
    private String okCode;

    /**
     * Stays null when the response carries no "codigoOK" key.
     */
    public String getOkCode() {
        return okCode;
    }
}
