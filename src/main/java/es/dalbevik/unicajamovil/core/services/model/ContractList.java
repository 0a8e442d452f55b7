/*
 * Extends BaseResponse with the ContractResponse items under contratos; getContracts returns that
 * list itself, which is null when the key is absent.
 */
package es.dalbevik.unicajamovil.core.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.ContractResponse;

import java.util.List;

public class ContractList extends BaseResponse {

    @Expose
    @SerializedName("contratos")
    private List<ContractResponse> contracts;

    public List<ContractResponse> getContracts() {
        return contracts;
    }
}
