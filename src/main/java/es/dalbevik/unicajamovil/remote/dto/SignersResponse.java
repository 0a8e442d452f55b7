/*
 * Holds the Signer array under "firmantes"; unlike the other response wrappers here, it does not
 * extend BaseResponse.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignersResponse {

    @Expose
    @SerializedName("firmantes")
    private Signer[] signers;

    public Signer[] getSigners() {
        return signers;
    }
}
