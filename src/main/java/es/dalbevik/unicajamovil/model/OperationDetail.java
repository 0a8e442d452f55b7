/*
 * Holds an operation's date, code, value date, concept and amount as plain fields. The setters
 * setOwner, setNote and setBalance take a value and keep nothing, so no getter returns what they
 * were given. Only the five stored fields survive serialization.
 */
package es.dalbevik.unicajamovil.model;

import es.dalbevik.unicajamovil.common.model.Balance;

import java.io.Serializable;
import java.util.Date;

/**
 * Movement real detail model data
 *
 */

public class OperationDetail implements Serializable {

    /**
     * operationDate and valueDate are set separately and never derived from each other.
     */
    private Date operationDate;
    private String code;
    private Date valueDate;
    private String concept;
    private Balance amount;

    public void setOwner(String owner) {
    }

    public void setOperationDate(Date operationDate) {
        this.operationDate = operationDate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNote(String note) {
    }

    public String getCode() {
        return code;
    }

    public Date getOperationDate() {
        return operationDate;
    }

    public void setBalance(Balance balance) {
    }

    public Date getValueDate() {
        return valueDate;
    }

    public Balance getAmount() {
        return amount;
    }

    public String getConcept() {
        return concept;
    }

    public void setValueDate(Date valueDate) {
        this.valueDate = valueDate;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setAmount(Balance amount) {
        this.amount = amount;
    }
}
