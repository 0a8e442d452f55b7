/*
 * Extends MovementBase with four more JSON fields, so Gson fills the inherited base fields and
 * these from the same JSON object.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

public class DetailedMovement extends MovementBase {

    @Expose
    @SerializedName("importemonedaorigen")
    private AmountText originalAmount;

    @Expose
    @SerializedName("oficina")
    private String office;

    @Expose
    @SerializedName("recibo")
    private String receipt;

    @Expose
    @SerializedName("categoria")
    private String category;

    /**
     * Returns null when the categoria key is missing from the JSON entry.
     */
    public String getCategory() {
        return category;
    }

    public String getReceipt() {
        return receipt;
    }
}
