/*
 * Gson target for a reply that carries a single reference string plus the fields inherited from
 * BaseResponse.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReferenceResponse extends BaseResponse {

    @SerializedName("referencia")
    @Expose
    private String reference;

    public String getReference() {
        return reference;
    }

}
