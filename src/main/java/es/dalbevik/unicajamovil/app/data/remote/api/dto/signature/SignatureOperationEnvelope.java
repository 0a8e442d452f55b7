/*
 * Gson wrapper that unwraps the datosfirmaoper object into a SignatureOperationData;
 * getOperationData returns null when that key is absent.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.dto.signature;

import com.google.gson.annotations.SerializedName;

public class SignatureOperationEnvelope {

    @SerializedName("datosfirmaoper") SignatureOperationData operationData;

    public SignatureOperationData getOperationData() {
        return operationData;
    }
}
