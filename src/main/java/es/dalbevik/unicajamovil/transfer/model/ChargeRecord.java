/*
 * Holds one charge record as mutable private fields that callers fill one setter at a time and
 * read back through getters: account and card numbers, bank and beneficiary details, favorite and
 * contact names, free-text codes and dates, and two Balance values. Setters only assign and
 * getters only return, so every getter yields the value last passed to its setter, or null if none
 * was. Nothing ties fields together, and equals and hashCode are not overridden, so two records
 * with identical values still compare unequal. The two Balance fields are shared by reference with
 * the code that set them.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Balance;

/**
 * Charge record on an account.
 */
public class ChargeRecord {

    private String accountDescription;
    /**
     * amount and balance are two separate Balance references with their own setters; setting one
     * never changes the other, though a caller may pass the same object to both.
     */
    private Balance amount;
    private String bankAddress;
    /**
     * bankBic, bankName, bankCity, bankCountry, bankAddress and bankInfo are independent strings;
     * none is looked up from bankCode or checked against it.
     */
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
    /**
     * destinationAccountNumber and originAccountNumber are kept apart from accountNumber; each is
     * written only by its own setter, so filling one leaves the others null.
     */
    private String destinationAccountNumber;
    private String favoriteId;
    private String favoriteName;
    private String onBehalfOf;
    private String openingDate;
    private String orderer;
    private String originAccountNumber;
    private String originCardNumber;
    private String participeDescription;
    private String sendDate;
    private String sendMode;
    /**
     * sharedExpensesFlag is text rather than a boolean, so any string, an empty one or null is
     * stored as is, and callers must compare the string themselves.
     */
    private String sharedExpensesFlag;
    private String userRelationCode;
    /**
     * Every field except balance is a plain string, so values, codes and dates are kept exactly as
     * set.
     */
    private String accountNumber;

    private String bankCode;

    /**
     * currency is a plain string held apart from both Balance fields; nothing here compares it
     * with them.
     */
    private String currency;
    /**
     * balance is a common Balance object held by reference, so changes made through it show here.
     */
    private Balance balance;

    private String concept;

    private String reference;

    /**
     * valueDate is text, not a Date; nothing parses or validates it.
     */
    private String valueDate;

    private String status;

    private String channel;
    private String notes;
    private String alias;

    private String label;
    private String kind;

    private String detail;
    private String origin;
    private String comment;
    /**
     * code, kind and label are each set independently; none is derived from another.
     */
    private String code;

    private String memo;

    // Setters and getters
    public void setAlias(String alias) { this.alias = alias; }
    public void setCode(String code) { this.code = code; }
    public void setBalance(Balance b) { this.balance = b; }
    public String getConcept() { return concept; }
    public String getOnBehalfOf() { return onBehalfOf; }
    public String getNotes() { return notes; }
    public void setConcept(String c) { this.concept = c; }
    public Balance getBalance() { return balance; }
    public String getDetail() { return detail; }
    public String getReference() { return reference; }
    public String getChannel() { return channel; }
    public String getOrigin() { return origin; }
    /**
     * getAccountNumber returns only accountNumber; it never falls back to originAccountNumber or
     * destinationAccountNumber when accountNumber is null.
     */
    public String getAccountNumber() { return accountNumber; }
    public String getCurrency() { return currency; }
    public String getBankCode() { return bankCode; }
    public String getValueDate() { return valueDate; }
    public String getLabel() { return label; }
    public String getAlias() { return alias; }
    public String getStatus() { return status; }
    public String getComment() { return comment; }
    public String getKind() { return kind; }
    public String getMemo() { return memo; }
    public String getCode() { return code; }
    public void setReference(String r) { this.reference = r; }
    public void setValueDate(String d) { this.valueDate = d; }
    public void setStatus(String s) { this.status = s; }
    public void setChannel(String c) { this.channel = c; }
    public void setNotes(String n) { this.notes = n; }
    public void setLabel(String l) { this.label = l; }
    public void setKind(String k) { this.kind = k; }
    public void setDetail(String d) { this.detail = d; }
    public void setOrigin(String o) { this.origin = o; }
    public void setComment(String c) { this.comment = c; }
    public void setAccountNumber(String a) { this.accountNumber = a; }
    public void setCurrency(String c) { this.currency = c; }
    public void setBankCode(String b) { this.bankCode = b; }
    public void setMemo(String m) { this.memo = m; }

    // Accepted but not stored
    public void ignoreDescription(String s) { }
    public void ignoreChannelCode(String s) { }
    public void ignoreHolderName(String s) { }
    public void ignoreIban(String s) { }
    /**
     * ignoreBic and ignoreBankName leave bankBic and bankName untouched; only setBankBic and
     * setBankName write those fields.
     */
    public void ignoreBic(String s) { }
    public void ignoreBankName(String s) { }
    public void ignoreBranchCode(String s) { }
    public void ignoreCountry(String s) { }
    public void ignoreCreatedDate(String s) { }
    public void ignoreOperationType(String s) { }
    public void ignoreCategory(String s) { }
    public void ignoreOrderNumber(String s) { }

    public void setAccountDescription(String accountDescription) {
        this.accountDescription = accountDescription;
    }

    // Read by TransferViewModel to fill a transfer from this record.
    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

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

    /**
     * getBankBic returns the text exactly as set; its length and format are never checked.
     */
    public String getBankBic() {
        return bankBic;
    }

    public String getSharedExpensesFlag() {
        return sharedExpensesFlag;
    }

    /**
     * getAmount returns the amount reference, not balance; on a new record both getAmount and
     * getBalance return null.
     */
    public Balance getAmount() {
        return amount;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public String getContactName() {
        return contactName;
    }

    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public String getBeneficiaryCity() {
        return beneficiaryCity;
    }

    /**
     * Stores the caller's Balance itself, so for example setAmount(b) followed by setBalance(b)
     * makes getAmount() == getBalance() true, and a change through b shows in both.
     */
    public void setAmount(Balance amount) {
        this.amount = amount;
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

    /**
     * Independent of setOriginAccountNumber; the same number may be stored as both origin and
     * destination, since nothing compares them.
     */
    public void setDestinationAccountNumber(String destinationAccountNumber) {
        this.destinationAccountNumber = destinationAccountNumber;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    /**
     * openingDate, like sendDate and valueDate, is text that nothing parses, so their relative
     * order is never checked.
     */
    public void setOpeningDate(String openingDate) {
        this.openingDate = openingDate;
    }

    public void setOrderer(String orderer) {
        this.orderer = orderer;
    }

    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }

    public void setOriginCardNumber(String originCardNumber) {
        this.originCardNumber = originCardNumber;
    }

    public void setParticipeDescription(String participeDescription) {
        this.participeDescription = participeDescription;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    /**
     * sendMode is free text; no list of allowed values is enforced here.
     */
    public void setSendMode(String sendMode) {
        this.sendMode = sendMode;
    }

    public void setSharedExpensesFlag(String sharedExpensesFlag) {
        this.sharedExpensesFlag = sharedExpensesFlag;
    }

    /**
     * userRelationCode is stored as given, so an empty string and null stay distinct values.
     */
    public void setUserRelationCode(String userRelationCode) {
        this.userRelationCode = userRelationCode;
    }
}
