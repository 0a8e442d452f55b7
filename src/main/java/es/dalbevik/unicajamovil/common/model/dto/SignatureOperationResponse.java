/*
 * Gson target for a signature-operation reply whose payload object is deserialized into a
 * BranchInfo.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignatureOperationResponse extends BaseResponse {

    @SerializedName("datosfirmaoper")
    @Expose
    private BranchInfo signatureData;

    public BranchInfo getSignatureData() {
        return signatureData;
    }

}
