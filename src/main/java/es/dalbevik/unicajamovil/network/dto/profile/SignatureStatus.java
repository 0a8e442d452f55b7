/*
 * Another wrapper for CoordinateKeys under datosfirmaoper, identical in shape to SignatureReply
 * and SignatureRequest.
 */
package es.dalbevik.unicajamovil.network.dto.profile;

import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.cards.model.CoordinateKeys;

public class SignatureStatus {

    @SerializedName("datosfirmaoper")
    private CoordinateKeys signatureData;

    public CoordinateKeys getSignatureData() {
        return signatureData;
    }
}
