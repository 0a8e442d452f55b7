/*
 * Wraps one transfer's detail in a TransferDataDetail, together with a no-data marker string and
 * the fields inherited from BaseResponse.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferDataResponse extends BaseResponse {

    @SerializedName("noDatos")
    @Expose
    private String noData;

    @SerializedName("datosTransferencia")
    @Expose
    private TransferDataDetail transferData;

    public TransferDataDetail getTransferData() {
        return transferData;
    }

}
