/*
 * Gson response wrapper that adds to BaseResponse the list of CardModification entries found under
 * "datosModTarjeta"; the getter returns null when that key is missing.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

import java.util.List;

public class CardModificationResponse extends BaseResponse {

    @Expose
    @SerializedName("datosModTarjeta")
    private List<CardModification> cardModifications;

    public List<CardModification> getCardModifications() {
        return cardModifications;
    }

}
