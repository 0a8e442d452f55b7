/*
 * Extends BaseResponse with a summary, a list of DetailedMovement entries, a LastMovement under
 * masmovimientos and a noDatos string, all filled by Gson from one JSON object.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class MovementsResponse extends BaseResponse {

    @Expose
    @SerializedName("resumen")
    private MovementSummary summary;

    /**
     * Left null, not an empty list, when the movimientos key is absent, so code that iterates the
     * result of getMovements has to allow for null.
     */
    @Expose
    @SerializedName("movimientos")
    private List<DetailedMovement> movements;

    @Expose
    @SerializedName("masmovimientos")
    private LastMovement moreMovements;

    @Expose
    @SerializedName("noDatos")
    private String noData;

    public LastMovement getMoreMovements() {
        return moreMovements;
    }

    public List<DetailedMovement> getMovements() {
        return movements;
    }

    public String getNoData() {
        return noData;
    }
}
