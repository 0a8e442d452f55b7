/*
 * Gson-bound holder for the codigoOK value, which getCode returns.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.dto.session;

import com.google.gson.annotations.SerializedName;

public class OperationResult {

    public String getCode() {
        return code;
    }

    /**
     * Starts as an empty string, so a response without this key yields "" instead of null.
     */
    @SerializedName("codigoOK") private String code = "";

}
