/*
 * Holds dcId, which is an empty string by default when the key is absent.
 */
package es.dalbevik.unicajamovil.network.dto.profile;

import com.google.gson.annotations.SerializedName;

public class DcResponse {

    @SerializedName("dcId")
    private String dcId = "";

    public String getDcId() {
        return dcId;
    }
}
