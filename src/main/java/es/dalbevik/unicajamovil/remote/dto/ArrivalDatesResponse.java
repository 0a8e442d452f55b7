/*
 * Gson model adding to BaseResponse three arrival dates, each read from its own JSON key and
 * returned by a matching getter.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class ArrivalDatesResponse extends BaseResponse {

    /**
     * Dates stay as the raw JSON strings, and nothing here parses or checks their format.
     */
    @Expose
    @SerializedName("fechaLlegadaBase")
    private String baseArrivalDate;

    @Expose
    @SerializedName("fechaLlegadInmediata")
    private String immediateArrivalDate;

    @Expose
    @SerializedName("fechaLlegadaUrgente")
    private String urgentArrivalDate;

    public String getBaseArrivalDate() {
        return baseArrivalDate;
    }

    public String getImmediateArrivalDate() {
        return immediateArrivalDate;
    }

    public String getUrgentArrivalDate() {
        return urgentArrivalDate;
    }
}
