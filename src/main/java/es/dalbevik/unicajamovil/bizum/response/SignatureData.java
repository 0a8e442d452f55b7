/*
 * Wraps the OperationCoordinates read under the JSON key "datosfirmaoper". The getter returns null
 * if that key is missing.
 */
package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Represent the signature data.
 */
public class SignatureData {

    @SerializedName("datosfirmaoper")
    OperationCoordinates signatureData;

    public OperationCoordinates getSignatureData() {
        return signatureData;
    }
}
