/*
 * Wraps the single ultnummov value as a string; MovementsResponse holds it under masmovimientos as
 * its moreMovements field.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LastMovement {
    @Expose
    @SerializedName("ultnummov")
    private String lastMovementNumber;

    public String getLastMovementNumber() {
        return lastMovementNumber;
    }
}
