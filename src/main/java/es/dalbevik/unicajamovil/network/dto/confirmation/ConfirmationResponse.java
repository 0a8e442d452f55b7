/*
 * Reads codigoOK into a field that starts as an empty string and stays empty if the key is absent.
 */
package es.dalbevik.unicajamovil.network.dto.confirmation;

import com.google.gson.annotations.SerializedName;

public class ConfirmationResponse {

    @SerializedName("codigoOK")
    private String okCode = "";

    public String getOkCode() {
        return okCode;
    }
}
