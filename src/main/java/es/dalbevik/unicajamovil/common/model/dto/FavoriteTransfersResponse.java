package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DTO de respuesta de la consulta de opciones favoritas del contrato.
 * 
 */
public class FavoriteTransfersResponse extends BaseResponse {

    /** Lista de opciones favoritas */
    @Expose
    @SerializedName("favoritas")
    private List<FavoriteTransfer> favorites;
    /** No hay favoritas */
    @Expose
    @SerializedName("noDatos")
    private String noData;
    
    /**
     * @return Devuelve la lista de opciones favoritas.
     */
    public List<FavoriteTransfer> getFavorites() {
        // Returns the stored list, not a copy. Null when "favoritas" is absent.
        return favorites;
    }
    
}
