/*
 * Holds codigoOK, which defaults to an empty string when the response omits it.
 */
package es.dalbevik.unicajamovil.network.dto.profile;

import com.google.gson.annotations.SerializedName;

public class ActivateResponse {

    @SerializedName("codigoOK")
    private String okCode = "";

    public String getOkCode() {
        return okCode;
    }


}
