/*
 * Gson model that extends SignatureOperationResponse instead of BaseResponse and adds a
 * CommissionTable read from the JSON key simulacion, which is null when absent.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.SignatureOperationResponse;

public class SimulationResponse extends SignatureOperationResponse {

    @Expose
    @SerializedName("simulacion")
    private CommissionTable simulation;

    public CommissionTable getSimulation() {
        return simulation;
    }
}
