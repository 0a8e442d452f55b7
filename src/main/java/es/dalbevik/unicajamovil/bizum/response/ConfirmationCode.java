/*
 * Holds the string Gson reads from the JSON key "codigoOK", which stays empty when the key is
 * missing.
 */
package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Represent a confirmation code.
 */
public class ConfirmationCode {

    @SerializedName("codigoOK")
    private String code = "";

    public String getCode() {
        return code;
    }
}
