/*
 * Gson target for a scheduled-transfers reply, reusing TransferItem for each entry alongside the
 * status fields inherited from BaseResponse.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProgrammedTransfersResponse extends BaseResponse {

    @SerializedName("transferenciasProgramadas")
    @Expose
    private List<TransferItem> programmedTransfers;

    @SerializedName("noDatos")
    @Expose
    private String noData;

    /**
     * Returns null when the reply omits the list key, so check it before iterating.
     */
    public List<TransferItem> getProgrammedTransfers() {
        return programmedTransfers;
    }

}
