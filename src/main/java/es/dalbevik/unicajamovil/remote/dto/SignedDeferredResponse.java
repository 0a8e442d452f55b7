/*
 * Gson model with the same two keys and field types as SignatureResponse, resultadoFirma and
 * diferida, so one JSON body fits either class. A missing key leaves its field null.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class SignedDeferredResponse extends BaseResponse {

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
