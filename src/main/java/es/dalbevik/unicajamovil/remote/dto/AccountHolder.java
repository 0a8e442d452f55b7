/*
 * Gson data holder for one account holder that reads the holder id from "nifTitular" and the name
 * from "nombreTitular"; it exposes getters only.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AccountHolder {

    @Expose
    @SerializedName("nifTitular")
    private String holderId;

    @Expose
    @SerializedName("nombreTitular")
    private String holderName;

    public String getHolderId() {
        return holderId;
    }

    public String getHolderName() {
        return holderName;
    }

}
