/*
 * Holds one element of the retenciones list in RetentionsResponse. It has start and due dates, an
 * operation code, a concept, three AmountText amounts and two more strings. Gson sets the private
 * fields by reflection, and callers read them through getters.
 */
package es.dalbevik.unicajamovil.movement.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

public class Retention {

    /**
     * Dates are kept exactly as received, with no parsing, so their format is whatever the JSON
     * supplies.
     */
    @Expose
    @SerializedName("fechaini")
    private String startDate;

    @Expose
    @SerializedName("codoper")
    private String operationCode;

    @Expose
    @SerializedName("concepto")
    private String concept;

    @Expose
    @SerializedName("importeretencion")
    private AmountText retentionAmount;

    @Expose
    @SerializedName("fechavencimiento")
    private String dueDate;

    @Expose
    @SerializedName("importetotal")
    private AmountText totalAmount;

    /**
     * clientInstallment and accruedInterest stay raw strings, unlike the AmountText amounts, so
     * any arithmetic on them needs a parse by the caller.
     */
    @Expose
    @SerializedName("cuotacliente")
    private String clientInstallment;

    @Expose
    @SerializedName("saldo")
    private AmountText balance;

    @Expose
    @SerializedName("interesesdevengados")
    private String accruedInterest;

    public String getOperationCode() {
        return operationCode;
    }

    public String getConcept() {
        return concept;
    }

    public String getClientInstallment() {
        return clientInstallment;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public AmountText getRetentionAmount() {
        return retentionAmount;
    }

    public AmountText getTotalAmount() {
        return totalAmount;
    }

    public String getAccruedInterest() {
        return accruedInterest;
    }
}
