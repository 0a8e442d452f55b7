/*
 * Gson model adding to BaseResponse three TransferCostSchedule objects (base, immediate and
 * urgent) plus a transferType string. Each comes from its own JSON key, and a missing key leaves
 * that getter returning null.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class TransferSummaryResponse extends BaseResponse {

    @Expose
    @SerializedName("transferenciaBase")
    private TransferCostSchedule baseTransfer;

    @Expose
    @SerializedName("transferenciaInmediata")
    private TransferCostSchedule immediateTransfer;

    /**
     * Gson matches fields by key name, so their order in this class has no effect on parsing.
     */
    @Expose
    @SerializedName("tipoTransferencia")
    private String transferType;

    @Expose
    @SerializedName("transferenciaUrgente")
    private TransferCostSchedule urgentTransfer;

    public TransferCostSchedule getBaseTransfer() {
        return baseTransfer;
    }

    public TransferCostSchedule getImmediateTransfer() {
        return immediateTransfer;
    }

    public String getTransferType() {
        return transferType;
    }

    public TransferCostSchedule getUrgentTransfer() {
        return urgentTransfer;
    }
}
