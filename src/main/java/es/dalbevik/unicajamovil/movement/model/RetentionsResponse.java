/*
 * Extends BaseResponse with the retenciones list, each element deserialized by Gson into a
 * Retention; the list is null when the key is absent.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class RetentionsResponse extends BaseResponse {

    @Expose
    @SerializedName("retenciones")
    private List<Retention> retentions;

    public List<Retention> getRetentions() {
        return retentions;
    }
}
