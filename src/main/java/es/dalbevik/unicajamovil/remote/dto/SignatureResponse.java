/*
 * Gson model adding to BaseResponse a SignatureResult under resultadoFirma and a nested
 * SignersResponse under diferida. Gson fills the private fields directly, and either getter
 * returns null when its key is missing.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class SignatureResponse extends BaseResponse {

    @Expose
    @SerializedName("resultadoFirma")
    private SignatureResult signatureResult;

    @Expose
    @SerializedName("diferida")
    private SignersResponse deferred;

    public SignatureResult getSignatureResult() {
        return signatureResult;
    }

    public SignersResponse getDeferred() {
        return deferred;
    }
}
