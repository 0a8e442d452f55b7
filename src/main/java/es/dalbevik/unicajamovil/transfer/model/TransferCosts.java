package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Balance;

import java.util.Date;

/**
 * Movement summary. Every numeric field is a boxed Double and stays null until set, so callers
 * must handle null before unboxing.
 */
public class TransferCosts {

    private String description;

    private String reference;

    private Balance originAccount;

    private Balance destinationAccount;

    private Double amount;

    private Double fee;

    private Double tax;

    /**
     * Stored exactly as given by setTotal; nothing in this class computes it from amount, fee and
     * tax.
     */
    private Double total;

    private Double balance;

    private Double minimum;

    private Double maximum;

    private Date date;

    /**
     * The array is stored and returned as the same reference, so a caller's changes to its
     * elements show through here.
     */
    private FeeOption[] items;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public Double getFee() {
        return fee;
    }

    public Double getTax() {
        return tax;
    }

    public Balance getDestinationAccount() {
        return destinationAccount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public Double getBalance() {
        return balance;
    }

    public Balance getOriginAccount() {
        return originAccount;
    }

    public String getDescription() {
        return description;
    }

    public FeeOption[] getItems() {
        return items;
    }

    public Double getTotal() {
        return total;
    }

    public String getReference() {
        return reference;
    }

    public void setDestinationAccount(Balance destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setOriginAccount(Balance originAccount) {
        this.originAccount = originAccount;
    }

    public void setFee(Double fee) {
        this.fee = fee;
    }

    public void setTax(Double tax) {
        this.tax = tax;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public Date getDate() {
        return date;
    }

    public Double getMaximum() {
        return maximum;
    }

    public Double getMinimum() {
        return minimum;
    }

    public void setMaximum(Double maximum) {
        this.maximum = maximum;
    }

    public void setMinimum(Double minimum) {
        this.minimum = minimum;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setItems(FeeOption[] items) {
        this.items = items;
    }

}
