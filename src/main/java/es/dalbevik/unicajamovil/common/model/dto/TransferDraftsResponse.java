package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * DTO de respuesta de la consulta de borradores de transferencias del contrato.
 * 
 */
public class TransferDraftsResponse extends BaseResponse {

    /** Lista de borradores */
    @Expose
    @SerializedName("borradores")
    private List<TransferDraft> drafts;
    /** No hay borradores */
    @Expose
    @SerializedName("noDatos")
    private String noData;
    
    /**
     * @return Devuelve la lista de borradores.
     */
    public List<TransferDraft> getDrafts() {
        // Returns the stored list, not a copy. Null when "borradores" is absent.
        return drafts;
    }
    
}
