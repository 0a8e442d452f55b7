/*
 * Gson target for the transfer list reply, with each entry a TransferItem, plus a no-data marker
 * string and the fields inherited from BaseResponse.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransfersResponse extends BaseResponse {

    @SerializedName("transferencias")
    @Expose
    private List<TransferItem> transfers;

    @SerializedName("noDatos")
    @Expose
    private String noData;

    public List<TransferItem> getTransfers() {
        return transfers;
    }

}
