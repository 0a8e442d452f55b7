/*
 * Same single field as SignatureReply: a CoordinateKeys object under datosfirmaoper that can be
 * read but has no setter here.
 */
package es.dalbevik.unicajamovil.network.dto.profile;

import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.cards.model.CoordinateKeys;

public class SignatureRequest {

    @SerializedName("datosfirmaoper")
    private CoordinateKeys signatureData;

    public CoordinateKeys getSignatureData() {
        return signatureData;
    }
}
