package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DTO de respuesta del servicio de obtención de clave check.
 * 
 */
public class KeyResponse extends BaseResponse {

    /** Clave check. */
    @Expose
    @SerializedName("ck")
    private String checkKey;

    /**
     * @return Devuelve la clave check.
     */
    public String getCheckKey() {
        // Read from the key "ck". Null when the key is absent.
        return checkKey;
    }

}
