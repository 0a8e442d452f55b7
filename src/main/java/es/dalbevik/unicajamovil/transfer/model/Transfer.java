/*
 * Mutable transfer record holding a priority, request and execution dates, an amount with its
 * commission, tax and fee, a total, nostpCommission, an urgency flag and a reference. totalAmount
 * is not computed from the parts; it holds whatever the caller sets, and nothing checks it against
 * amount plus charges. Priority and the urgent flag are separate fields, so nothing here keeps
 * URGENTE and isUrgent() in step.
 */
package es.dalbevik.unicajamovil.transfer.model;

import java.util.Date;

public class Transfer {

    /**
     * Priority codes for transfer processing.
     */
    public enum TransferPriority {
        /**
         * Each priority carries a one-character code, e.g. URGENTE.getCode() returns 'U'. The code
         * is a boxed Character, autoboxed from the char literal.
         */
        BASE('B'),
        URGENTE('U'),
        INMEDIATA('I');

        private Character code;

        private TransferPriority(Character code) {
            this.code = code;
        }

        public Character getCode() {
            return code;
        }
    }

    private TransferPriority priority;
    private Date requestDate;
    private Date executionDate;
    private Double amount;
    private Double commission;
    private Double tax;
    private Double fee;
    private Double totalAmount;
    private Double nostpCommission;
    /**
     * A primitive boolean, so it defaults to false rather than null, unlike the Double fields.
     */
    private boolean urgent;
    private String reference;

    public void setPriority(TransferPriority priority) { this.priority = priority; }
    public void setRequestDate(Date date) { this.requestDate = date; }
    public Double getFee() { return fee; }
    public Double getCommission() { return commission; }
    public Double getTax() { return tax; }
    public void setTotalAmount(Double total) { this.totalAmount = total; }
    public Date getRequestDate() { return requestDate; }
    public Double getTotalAmount() { return totalAmount; }
    public TransferPriority getPriority() { return priority; }
    public boolean isUrgent() { return urgent; }
    public Date getExecutionDate() { return executionDate; }
    public Double getAmount() { return amount; }
    public void setFee(Double f) { this.fee = f; }
    public void setCommission(Double c) { this.commission = c; }
    public void setTax(Double t) { this.tax = t; }
    public String getReference() { return reference; }
    public void setExecutionDate(Date date) { this.executionDate = date; }
    public void setAmount(Double amount) { this.amount = amount; }
    public void setUrgent(boolean urgent) { this.urgent = urgent; }
    public void setReference(String ref) { this.reference = ref; }
    public void setNostpCommission(Double c) { this.nostpCommission = c; }
    public Double getNostpCommission() { return nostpCommission; }

    // Accepted but not stored
    public void ignoreAmount(Double amount) {
    }
}
