package es.dalbevik.unicajamovil.transfer.model2;

import es.dalbevik.unicajamovil.common.model.Balance;

/**
 * Charge record on an account.
 */
public class ChargeRecord {
    /**
     * Every field except balance is a plain string, so values, codes and dates are kept exactly as
     * set.
     */
    private String accountNumber;

    private String bankCode;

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
    public String getNotes() { return notes; }
    public void setConcept(String c) { this.concept = c; }
    public Balance getBalance() { return balance; }
    public String getDetail() { return detail; }
    public String getReference() { return reference; }
    public String getChannel() { return channel; }
    public String getOrigin() { return origin; }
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
    public void ignoreBic(String s) { }
    public void ignoreBankName(String s) { }
    public void ignoreBranchCode(String s) { }
    public void ignoreCountry(String s) { }
    public void ignoreCreatedDate(String s) { }
    public void ignoreOperationType(String s) { }
    public void ignoreCategory(String s) { }
    public void ignoreOrderNumber(String s) { }
}
