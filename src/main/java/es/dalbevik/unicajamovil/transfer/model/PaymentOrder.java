/*
 * Mutable descriptor of a payment order: beneficiary, order number, product category, currency,
 * amount, value date and free-text description, status, channel and notes. Each is kept exactly as
 * set, with no validation or derived values.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.ProductItem.ProductType;

/**
 * Payment order descriptor.
 */
public class PaymentOrder {
    private String beneficiaryName;
    private String orderNumber;

    /**
     * Typed with the ProductType enum nested in ProductItem, so only its constants or null can be
     * stored.
     */
    private ProductType category;

    private String currency;
    /**
     * Boxed Double with no rounding; it stays null until set, and unboxing it while unset throws
     * NullPointerException.
     */
    private Double amount;
    /**
     * The value date is a String here, unlike the Date fields in AccountMovement and Transfer, so
     * nothing parses or orders it.
     */
    private String valueDate;
    private String description;
    private String status;
    private String channel;
    private String notes;

    public void setCategory(ProductType c) { this.category = c; }
    public void setCurrency(String c) { this.currency = c; }
    public String getCurrency() { return currency; }
    public void setChannel(String c) { this.channel = c; }
    public void setValueDate(String v) { this.valueDate = v; }
    public String getValueDate() { return valueDate; }
    public void setBeneficiaryName(String n) { this.beneficiaryName = n; }
    public String getBeneficiaryName() { return beneficiaryName; }
    public ProductType getCategory() { return category; }
    public String getOrderNumber() { return orderNumber; }
    public void setNotes(String n) { this.notes = n; }
    public String getNotes() { return notes; }
    public String getChannel() { return channel; }
    public void setStatus(String s) { this.status = s; }
    public String getStatus() { return status; }
    public void setOrderNumber(String o) { this.orderNumber = o; }
    public Double getAmount() { return amount; }
    public String getDescription() { return description; }
    public void setAmount(Double a) { this.amount = a; }
    public void setDescription(String d) { this.description = d; }
}
