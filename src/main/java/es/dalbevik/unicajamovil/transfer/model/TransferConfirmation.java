/*
 * Gathers the data shown when confirming a transfer: origin and destination account numbers,
 * orderer and on-behalf-of names, the beneficiary's name and address, concept, notes, description
 * and bank codes, plus a Balance reference. Every field is null until its setter runs, and each
 * getter returns the last stored value unchanged. No method derives one field from another or
 * checks any value.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Balance;

/**
 * Confirmation data. The ignore methods below discard their arguments and leave every field
 * unchanged.
 */
public class TransferConfirmation {

    /**
     * A plain string with its own setter; it is not filled from originAccountNumber or
     * destinationAccountNumber, so the three can hold different values.
     */
    private String accountNumber;

    /**
     * A Balance object held by reference, separate from the accountNumber string. Nothing keeps
     * the two consistent.
     */
    private Balance account;

    private String branch;

    private String holderName;

    private String alias;

    /**
     * swift and sortCode are independent strings; setting one leaves the other null if it was
     * never set.
     */
    private String swift;

    private String sortCode;

    private String description;

    private String concept;

    private String notes;

    /**
     * originAccountNumber and destinationAccountNumber are stored separately; nothing checks that
     * they differ or that either is non-null.
     */
    private String originAccountNumber;

    private String destinationAccountNumber;

    /**
     * orderer and onBehalfOf are separate names; neither defaults to the other or to holderName.
     */
    private String orderer;

    private String onBehalfOf;

    /**
     * The four beneficiary fields are independent strings; setting the name leaves address, city
     * and country as they were.
     */
    private String beneficiaryName;

    private String beneficiaryAddress;

    private String beneficiaryCity;

    private String beneficiaryCountry;

    /**
     * Stores the given reference, so later changes to that Balance object are seen through
     * getAccount.
     */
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

    /**
     * Each of these ignore methods has an empty body, like ignoreAlias. Branch, description,
     * notes, swift and concept change only through their own setters, so code that must store a
     * value has to call the setter and not the ignore method.
     */
    public void ignoreBranch(String branch) {    }

    public void ignoreNumber(String number) {    }

    public void ignoreDescription(String description) {    }

    public void ignoreNotes(String notes) {    }

    public void ignoreSwift(String swift) {    }

    public void ignoreIban(String iban) {    }

    public void ignoreConcept(String concept) {    }

    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    public void setOriginAccountNumber(String originAccountNumber) {
        this.originAccountNumber = originAccountNumber;
    }

    public String getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    public void setDestinationAccountNumber(String destinationAccountNumber) {
        this.destinationAccountNumber = destinationAccountNumber;
    }

    public String getOrderer() {
        return orderer;
    }

    public void setOrderer(String orderer) {
        this.orderer = orderer;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    public void setBeneficiaryAddress(String beneficiaryAddress) {
        this.beneficiaryAddress = beneficiaryAddress;
    }

    public String getBeneficiaryCity() {
        return beneficiaryCity;
    }

    public void setBeneficiaryCity(String beneficiaryCity) {
        this.beneficiaryCity = beneficiaryCity;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public void setBeneficiaryCountry(String beneficiaryCountry) {
        this.beneficiaryCountry = beneficiaryCountry;
    }
}
