package es.dalbevik.unicajamovil.transfer.model2;

import es.dalbevik.unicajamovil.common.model.Balance;

/**
 * Confirmation data. The ignore methods below discard their arguments and leave every field
 * unchanged.
 */
public class TransferConfirmation {

    private String accountNumber;

    /**
     * A Balance object held by reference, separate from the accountNumber string. Nothing keeps
     * the two consistent.
     */
    private Balance account;

    private String branch;

    private String holderName;

    private String alias;

    private String swift;

    private String sortCode;

    private String description;

    private String concept;

    private String notes;

    public void setAccount(Balance account) {
        this.account = account;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBranch() {
        return branch;
    }

    public Balance getAccount() {
        return account;
    }

    public String getNotes() {
        return notes;
    }

    public String getDescription() {
        return description;
    }

    public String getSortCode() {
        return sortCode;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getConcept() {
        return concept;
    }

    public String getSwift() {
        return swift;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public String getAlias() {
        return alias;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSortCode(String sortCode) {
        this.sortCode = sortCode;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * No-op. The alias field changes only through setAlias.
     */
    public void ignoreAlias(String alias) {    }

    public void ignoreBranch(String branch) {    }

    public void ignoreNumber(String number) {    }

    public void ignoreDescription(String description) {    }

    public void ignoreNotes(String notes) {    }

    public void ignoreSwift(String swift) {    }

    public void ignoreIban(String iban) {    }

    public void ignoreConcept(String concept) {    }
}
