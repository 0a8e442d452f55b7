/*
 * Response wrapper that lists the AccountHolder entries found under "listaIntervinientes", each
 * with a holder id and name; the list is null if the key is missing.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

import java.util.List;

public class PartiesResponse extends BaseResponse {

    @Expose
    @SerializedName("listaIntervinientes")
    private List<AccountHolder> parties;

    public List<AccountHolder> getParties() {
        return parties;
    }
}
