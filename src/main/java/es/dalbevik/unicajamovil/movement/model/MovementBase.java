/*
 * Holds the six fields shared by movement JSON entries. DetailedMovement extends this class, so
 * Gson fills these inherited private fields together with the subclass fields when it reads one
 * entry.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

public class MovementBase {


    @Expose
    @SerializedName("fechaoper")
    private String operationDate;

    @Expose
    @SerializedName("fechavalor")
    private String valueDate;

    @Expose
    @SerializedName("concepto")
    private String concept;

    /**
     * amount and balance are AmountText objects, while the dates and the movement number stay
     * plain strings as received.
     */
    @Expose
    @SerializedName("importe")
    private AmountText amount;

    @Expose
    @SerializedName("nummov")
    private String movementNumber;

    @Expose
    @SerializedName("saldo")
    private AmountText balance;


    public String getConcept() {
        return concept;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public AmountText getAmount() {
        return amount;
    }

    public String getMovementNumber() {
        return movementNumber;
    }

    public AmountText getBalance() {
        return balance;
    }
}
