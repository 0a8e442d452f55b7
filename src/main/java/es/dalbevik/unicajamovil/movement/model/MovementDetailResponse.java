/*
 * Adds to BaseResponse one AccountMovement read from the detalle key; getDetail returns it, or
 * null if that key is absent.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class MovementDetailResponse extends BaseResponse {

    @Expose
    @SerializedName("detalle")
    private AccountMovement detail;

    public AccountMovement getDetail() {
        return detail;
    }
}
