/*
 * Profile with cmsMpaId, cmsMpaActv and phone strings. Each is initialised to an empty string, so
 * missing keys read as empty rather than null.
 */
package es.dalbevik.unicajamovil.network.dto.profile;

import com.google.gson.annotations.SerializedName;

public class MpaProfile {

    @SerializedName("cmsMpaId")
    private String cmsMpaId = "";
    @SerializedName("cmsMpaActv")
    private String cmsMpaActive = "";
    @SerializedName("phone")
    private String phone = "";


    public String getCmsMpaActive() {
        return cmsMpaActive;
    }

    public String getCmsMpaId() {
        return cmsMpaId;
    }

    public String getPhone() {
        return phone;
    }
}
