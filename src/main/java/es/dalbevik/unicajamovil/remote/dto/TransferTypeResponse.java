/*
 * Gson model adding to BaseResponse one string from the JSON key tipoTransferencia, the same key
 * TransferSummaryResponse reads. It is null when absent.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class TransferTypeResponse extends BaseResponse {

    @Expose
    @SerializedName("tipoTransferencia")
    private String transferType;

    public String getTransferType() {
        return transferType;
    }
}
