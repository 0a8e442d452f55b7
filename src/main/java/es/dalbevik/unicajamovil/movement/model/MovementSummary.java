/*
 * Maps the resumen object of MovementsResponse onto six private fields, using the same keys as
 * MovementBase. Gson sets them by reflection, so the class needs no constructor or setters.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

public class MovementSummary {

    @Expose
    @SerializedName("fechaoper")
    private String operationDate;

    @Expose
    @SerializedName("fechavalor")
    private String valueDate;

    @Expose
    @SerializedName("concepto")
    private String concept;

    @Expose
    @SerializedName("nummov")
    private String movementNumber;

    @Expose
    @SerializedName("importe")
    private AmountText amount;

    @Expose
    @SerializedName("saldo")
    private AmountText balance;
}
