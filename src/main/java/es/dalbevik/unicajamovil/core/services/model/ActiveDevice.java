/*
 * Extends SignatureOperationResponse with the dispositivoActivo value, marked Expose so Gson
 * handles it even when set to use only exposed fields.
 */
package es.dalbevik.unicajamovil.core.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.SignatureOperationResponse;

public class ActiveDevice extends SignatureOperationResponse {

    @Expose
    @SerializedName("dispositivoActivo")
    private String activeDevice;

    public String getActiveDevice() {
        return activeDevice;
    }
}
