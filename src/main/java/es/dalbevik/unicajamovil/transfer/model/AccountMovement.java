/*
 * Mutable holder for one account movement: reference, concept, boxed Double amounts, a value date,
 * fee options and a final balance. Each field has a plain setter and getter pair with no
 * validation, and no field is derived from another. Every field starts null, so a getter returns
 * null until its setter runs.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Balance;

import java.util.Date;

/**
 * Movement on an account.
 */
public class AccountMovement {
    private String reference;
    private String concept;
    private Double amount;
    private Double balance;
    private Double tax;
    private Double commission;
    private Date valueDate;
    /**
     * Stored and returned by reference as given, so changing an element of the array from getFees
     * changes this movement's fee list.
     */
    private FeeOption[] fees;
    private Double extraFee;
    /**
     * Set on its own and not computed from balance, amount or the charges, so keeping it
     * consistent with them is up to the caller.
     */
    private Double finalBalance;

    public void setReference(String r) { this.reference = r; }
    public void setConcept(String c) { this.concept = c; }
    public Double getTax() { return tax; }
    public Double getAmount() { return amount; }
    public void setTax(Double t) { this.tax = t; }
    public String getReference() { return reference; }
    public FeeOption[] getFees() { return fees; }
    public Double getExtraFee() { return extraFee; }
    public Double getCommission() { return commission; }
    public String getConcept() { return concept; }
    public void setValueDate(Date d) { this.valueDate = d; }
    public Double getBalance() { return balance; }
    public void setFinalBalance(Double b) { this.finalBalance = b; }
    public void setBalance(Double b) { this.balance = b; }
    public Date getValueDate() { return valueDate; }
    public void setAmount(Double a) { this.amount = a; }
    public void setExtraFee(Double f) { this.extraFee = f; }
    public void setCommission(Double c) { this.commission = c; }
    public void setFees(FeeOption[] f) { this.fees = f; }
    public Double getFinalBalance() { return finalBalance; }

    // Accepted but not stored
    public void acceptOperation(Balance data) {
    }
    /**
     * Like the Balance-taking methods above, these Double-taking methods ignore their argument and
     * change no field.
     */
    public void acceptAmount(Double value) {
    }
    public void discardOperation(Balance data) {
    }
    public void discardAmount(Double value) {
    }
    public void adjustAmount(Double value) {
    }
}
