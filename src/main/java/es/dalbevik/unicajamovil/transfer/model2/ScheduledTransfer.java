package es.dalbevik.unicajamovil.transfer.model2;

import es.dalbevik.unicajamovil.common.model.Balance;

/**
 * Scheduled periodic transfer.
 */
public class ScheduledTransfer {
    /**
     * All dates here are strings, unparsed, so startDate, endDate and nextDate are never checked
     * for order.
     */
    private String scheduleId;
    private String sourceAccount;
    private String targetAccount;
    /**
     * frequency and periodicity are separate fields with separate setters, and nothing keeps them
     * in step.
     */
    private String frequency;
    /**
     * amount is a common Balance object, not a number, and is shared by reference with the caller.
     */
    private Balance amount;
    private String startDate;
    private String endDate;
    private String nextDate;
    private String status;
    private String reference;
    private String concept;

    private String periodicity;
    /**
     * currency is stored apart from amount; nothing checks that they agree.
     */
    private String currency;
    private String notes;
    private String alias;

    public void setPeriodicity(String p) { this.periodicity = p; }
    public void setTargetAccount(String t) { this.targetAccount = t; }
    public void setScheduleId(String id) { this.scheduleId = id; }
    public void setAmount(Balance amount) { this.amount = amount; }
    public String getStartDate() { return startDate; }
    public String getConcept() { return concept; }
    public Balance getAmount() { return amount; }
    public String getAlias() { return alias; }
    public String getNotes() { return notes; }
    public String getReference() { return reference; }
    public String getEndDate() { return endDate; }
    public String getFrequency() { return frequency; }
    public String getSourceAccount() { return sourceAccount; }
    public String getNextDate() { return nextDate; }
    public String getStatus() { return status; }
    public String getTargetAccount() { return targetAccount; }
    public String getScheduleId() { return scheduleId; }
    public String getCurrency() { return currency; }
    public String getPeriodicity() { return periodicity; }
    public void setSourceAccount(String s) { this.sourceAccount = s; }
    public void setFrequency(String f) { this.frequency = f; }
    public void setStartDate(String s) { this.startDate = s; }
    public void setEndDate(String e) { this.endDate = e; }
    public void setNextDate(String n) { this.nextDate = n; }
    public void setStatus(String s) { this.status = s; }
    public void setReference(String r) { this.reference = r; }
    public void setConcept(String c) { this.concept = c; }
    public void setCurrency(String c) { this.currency = c; }
    public void setNotes(String n) { this.notes = n; }
    public void setAlias(String a) { this.alias = a; }

    // Accepted but not stored
    public void ignoreDescription(String t) { }
    public void ignoreChannel(String s) { }
    public void ignoreBeneficiaryName(String s) { }
    public void ignoreSourceAlias(String n) { }
    public void ignoreTargetAlias(String f) { }
    public void ignoreTargetBank(String a) { }
    public void ignoreTargetIban(String r) { }
    public void ignoreTargetBic(String s) { }
    public void ignoreHolderName(String s) { }
    public void ignoreCreatedDate(String s) { }
    public void ignoreModifiedDate(String e) { }
    public void ignoreLastDate(String a) { }
    public void ignoreOperationType(String c) { }
    public void ignoreCountry(String t) { }
    public void ignoreBranchCode(String a) { }
    public void ignoreOrderNumber(String p) { }
    public void ignoreCategory(String t) { }
}
