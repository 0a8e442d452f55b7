/*
 * Reads codigoOK; the field stays an empty string when the key is absent.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.SerializedName;

public class OkResponse {

    @SerializedName("codigoOK")
    private String okCode = "";

    public String getOkCode() {
        return okCode;
    }
}
