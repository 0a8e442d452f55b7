/*
 * Holds one periodic transfer as mutable private fields filled through setters: a schedule id, two
 * sets of account numbers, bank and beneficiary details, dates, periodicity texts and a Balance
 * amount. Each setter only assigns and each getter only returns, so a getter yields the last value
 * its setter received, or null before that. No field is derived from another, and equals is not
 * overridden, so two schedules holding the same values are still unequal.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Balance;

/**
 * Scheduled periodic transfer.
 */
public class ScheduledTransfer {

    private String accountDescription;
    private String bankAddress;
    private String bankBic;
    private String bankCity;
    private String bankCountry;
    private String bankInfo;
    private String bankName;
    private String beneficiaryAddress;
    private String beneficiaryCity;
    private String beneficiaryCountry;
    private String beneficiaryName;
    private String cardPaymentMode;
    private String chargeRemarks;
    private String contactName;
    private String destinationAccountNumber;
    /**
     * destinationPpp and originPpp are separate from both account pairs and are written only by
     * their own setters.
     */
    private String destinationPpp;
    /**
     * draftId is a string independent of scheduleId; setting one leaves the other unchanged.
     */
    private String draftId;
    private String onBehalfOf;
    private String openingDate;
    private String orderer;
    private String originAccountNumber;
    private String originPpp;
    private String participeDescription;
    /**
     * periodicFlag is text set apart from frequency and periodicity, and nothing checks it against
     * them or against the date fields.
     */
    private String periodicFlag;
    private String sendDate;
    private String sendMode;
    private String sharedExpensesFlag;
    private String userRelationCode;
    /**
     * All dates here are strings, unparsed, so startDate, endDate and nextDate are never checked
     * for order.
     */
    private String scheduleId;
    private String sourceAccount;
    /**
     * sourceAccount and targetAccount form a second account pair beside originAccountNumber and
     * destinationAccountNumber; neither pair is copied into the other, so code reading one pair
     * sees null if only the other was set.
     */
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
    public String getOnBehalfOf() { return onBehalfOf; }
    /**
     * getAmount returns the stored Balance, null on a new schedule; the currency is read
     * separately through getCurrency.
     */
    public Balance getAmount() { return amount; }
    public String getAlias() { return alias; }
    public String getNotes() { return notes; }
    public String getReference() { return reference; }
    public String getEndDate() { return endDate; }
    public String getFrequency() { return frequency; }
    public String getSourceAccount() { return sourceAccount; }
    /**
     * getNextDate returns the stored text; nothing computes it from startDate and frequency.
     */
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
    /**
     * ignoreBeneficiaryName leaves beneficiaryName as it was; only setBeneficiaryName writes that
     * field.
     */
    public void ignoreBeneficiaryName(String s) { }
    public void ignoreSourceAlias(String n) { }
    public void ignoreTargetAlias(String f) { }
    /**
     * ignoreTargetBank, ignoreTargetIban and ignoreTargetBic do not touch bankName, bankBic or
     * targetAccount.
     */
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

    public void setAccountDescription(String accountDescription) {
        this.accountDescription = accountDescription;
    }

    // Read by TransferViewModel to fill a transfer from this record.
    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    /**
     * Returns destinationAccountNumber only, never targetAccount, even when
     * destinationAccountNumber is null.
     */
    public String getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public String getBankCity() {
        return bankCity;
    }

    public String getBankBic() {
        return bankBic;
    }

    /**
     * Returns the raw flag text, so whatever meaning its values carry is decided by the caller.
     */
    public String getSharedExpensesFlag() {
        return sharedExpensesFlag;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setBankBic(String bankBic) {
        this.bankBic = bankBic;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBeneficiaryAddress(String beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public void setBeneficiaryCity(String beneficiaryCity) {
        this.beneficiaryCity = beneficiaryCity;
    }

    public void setBeneficiaryCountry(String beneficiaryCountry) {
        this.beneficiaryCountry = beneficiaryCountry;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setCardPaymentMode(String cardPaymentMode) {
        this.cardPaymentMode = cardPaymentMode;
    }

    public void setChargeRemarks(String chargeRemarks) {
        this.chargeRemarks = chargeRemarks;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setDestinationAccountNumber(String destinationAccountNumber) {
        this.destinationAccountNumber = destinationAccountNumber;
    }

    public void setDestinationPpp(String destinationPpp) {
        this.destinationPpp = destinationPpp;
    }

    public void setDraftId(String draftId) {
        this.draftId = draftId;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public void setOpeningDate(String openingDate) {
        this.openingDate = openingDate;
    }

    public void setOrderer(String orderer) {
        this.orderer = orderer;
    }

    /**
     * Writing originAccountNumber leaves sourceAccount unchanged, and setSourceAccount leaves this
     * field unchanged.
     */
    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }

    public void setOriginPpp(String originPpp) {
        this.originPpp = originPpp;
    }

    public void setParticipeDescription(String participeDescription) {
        this.participeDescription = participeDescription;
    }

    /**
     * setPeriodicFlag stores the text as is; empty, null and any letter are all accepted.
     */
    public void setPeriodicFlag(String periodicFlag) {
        this.periodicFlag = periodicFlag;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }

    public void setSharedExpensesFlag(String sharedExpensesFlag) {
        this.sharedExpensesFlag = sharedExpensesFlag;
    }

    /**
     * userRelationCode is stored without checks, overwriting any previous value.
     */
    public void setUserRelationCode(String userRelationCode) {
        this.userRelationCode = userRelationCode;
    }
}
