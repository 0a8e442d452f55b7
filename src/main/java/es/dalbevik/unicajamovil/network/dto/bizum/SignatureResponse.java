/*
 * Pairs an indFirma indicator string with the SignatureData object found under datosfirmaoper;
 * signatureData is null if that key is missing.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.SerializedName;

public class SignatureResponse {

    @SerializedName("indFirma")
    private String signatureIndicator;
    @SerializedName("datosfirmaoper")
    private SignatureData signatureData;

    public SignatureData getSignatureData() {
        return signatureData;
    }

    public String getSignatureIndicator() {
        return signatureIndicator;
    }
}
