package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response holding the card list under "tarjetas", plus the error fields from BaseResponse.
 */
public class CardsResponse extends BaseResponse {

    /** Lista con la información de las tarjetas */
    @Expose
    @SerializedName("tarjetas")
    private List<CardInfo> cards;

    /**
     * @return Devuelve la lista con los datos de las tarjetas.
     */
    public List<CardInfo> getCards() {
        // Returns the stored list, not a copy. Null when "tarjetas" is absent.
        return cards;
    }
}
