/*
 * Holds one account movement read from JSON. Gson fills each private field by reflection from the
 * key named in its @SerializedName. Callers read the values back only through getters, since the
 * class has no setters or constructor arguments. Dates, times and codes stay as raw strings, while
 * the three money fields use AmountText. Every key that MovementBase and DetailedMovement map also
 * appears here, so this one type carries the full set of fields for a single movement.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

public class AccountMovement {

    /**
     * A key missing from the JSON leaves its field null, so any getter below may return null; no
     * defaults are filled in.
     */
    @Expose
    @SerializedName("iban")
    private String iban;
    
    @Expose
    @SerializedName("ccc")
    private String ccc;
    
    @Expose
    @SerializedName("codoper")
    private String operationCode;

    /**
     * importe, importemonedaorigen and saldo are parsed into AmountText objects rather than
     * numbers, so their form is whatever AmountText defines.
     */
    @Expose
    @SerializedName("importe")
    private AmountText amount;
    
    @Expose
    @SerializedName("importemonedaorigen")
    private AmountText originalAmount;
    
    @Expose
    @SerializedName("fechaoper")
    private String operationDate;

    @Expose
    @SerializedName("horaoper")
    private String operationTime;
    
    @Expose
    @SerializedName("fechaimputacion")
    private String postingDate;

    @Expose
    @SerializedName("horaimputacion")
    private String postingTime;

    @Expose
    @SerializedName("fechavalor")
    private String valueDate;

    @Expose
    @SerializedName("oficina")
    private String office;

    @Expose
    @SerializedName("saldo")
    private AmountText balance;

    @Expose
    @SerializedName("recibo")
    private String receipt;

    @Expose
    @SerializedName("concepto")
    private String concept;

    @Expose
    @SerializedName("categoria")
    private String category;

    /**
     * The movement number is kept as text, so comparing or sorting it numerically needs an
     * explicit parse by the caller.
     */
    @Expose
    @SerializedName("nummov")
    private String movementNumber;

    @Expose
    @SerializedName("accion")
    private String action;

    public String getAction() {
        return action;
    }

    public String getCategory() {
        return category;
    }

    public String getCcc() {
        return ccc;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public String getConcept() {
        return concept;
    }

    public String getPostingDate() {
        return postingDate;
    }

    public String getOperationDate() {
        return operationDate;
    }

    public String getValueDate() {
        return valueDate;
    }

    public String getPostingTime() {
        return postingTime;
    }

    public String getOperationTime() {
        return operationTime;
    }

    public String getIban() {
        return iban;
    }

    public AmountText getAmount() {
        return amount;
    }

    public AmountText getOriginalAmount() {
        return originalAmount;
    }

    public String getMovementNumber() {
        return movementNumber;
    }

    public String getOffice() {
        return office;
    }

    public String getReceipt() {
        return receipt;
    }

    public AmountText getBalance() {
        return balance;
    }
}
