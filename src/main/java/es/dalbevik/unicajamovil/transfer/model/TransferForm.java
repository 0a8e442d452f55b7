/*
 * Holds the values of a transfer form as separate fields: the source and the amount as Amount
 * objects, and names, codes, aliases, dates, flags and relation codes as strings. Each setter
 * stores its argument as given, and each getter returns it, or null until set. The ignore methods
 * share names with some fields but take a String and change nothing, so a value reaches a field
 * only through its setter.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.core.services.model.Amount;

/**
 * Form values. The ignore methods take an argument and change no state, so calling one leaves the
 * matching field as it was.
 */
public class TransferForm {

    /**
     * Typed as Amount. The String passed to ignoreSourceAccount never reaches this field.
     */
    private Amount sourceAccount;
    /**
     * description, concept and reference are independent strings; setting one leaves the others as
     * they were.
     */
    private String description;
    private String concept;
    private String reference;
    private String alias;
    private String swift;
    private String branch;
    /**
     * bankCode, code and name each have their own setter; ignoreBankCode and ignoreName do not
     * reach them.
     */
    private String bankCode;
    private String code;
    private String name;
    /**
     * transferNumber, productType and transferStatus are kept as strings exactly as given; nothing
     * here checks them against any set of values.
     */
    private String transferNumber;
    private String productType;
    private String transferStatus;
    /**
     * sendDate is a String, not a Date; it is stored and returned without parsing, so its format
     * is whatever the caller sets.
     */
    private String sendDate;
    private String originAlias;
    private String originCardNumber;
    /**
     * Held by reference like sourceAccount; the two Amount fields are separate, and nothing checks
     * that one matches the other.
     */
    private Amount amount;
    /**
     * periodicFlag and message103Flag are strings rather than booleans, so the stored text comes
     * back unchanged and no value is checked.
     */
    private String periodicFlag;
    /**
     * favoriteId and favoriteName are set separately; nothing keeps them paired.
     */
    private String favoriteId;
    private String favoriteName;
    private String message103Flag;
    private String userRelationCode;
    private String ordererName;
    /**
     * The destination alias and relation code mirror originAlias and userRelationCode but are
     * separate fields with their own setters.
     */
    private String destinationAlias;
    private String destinationUserRelationCode;

    /**
     * Discards its argument. Only setAlias changes alias.
     */
    public void ignoreAlias(String alias) {    }

    /**
     * Like ignoreAlias, this body is empty; the alias field stays as it was.
     */
    public void ignoreAliasName(String alias) {    }

    public void ignoreReference(String reference) {    }

    /**
     * Takes a String and stores nothing; no field here holds an IBAN.
     */
    public void ignoreIban(String iban) {    }

    public void ignoreDescription(String description) {    }

    public void ignoreBranch(String branch) {    }

    public void ignoreName(String name) {    }

    public void ignoreNumber(String number) {    }

    public void ignoreSwift(String swift) {    }

    public void ignoreBankCode(String bankCode) {    }

    /**
     * Empty body; bankName is not a field of this class, and bankCode does not change.
     */
    public void ignoreBankName(String bankName) {    }

    public void ignoreConcept(String concept) {    }

    /**
     * Accepts a String and does nothing with it. Use setSourceAccount to change the field.
     */
    public void ignoreSourceAccount(String sourceAccount) {    }

    /**
     * Empty body; the argument is discarded and no field changes.
     */
    public void ignoreBeneficiary(String beneficiary) {
    }

    /**
     * Takes an Amount, unlike ignoreSourceAccount, and stores the reference as is.
     */
    public void setSourceAccount(Amount sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public Amount getSourceAccount() {
        return sourceAccount;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getBranch() {
        return branch;
    }

    public String getDescription() {
        return description;
    }

    public String getConcept() {
        return concept;
    }

    public String getSwift() {
        return swift;
    }

    /**
     * Returns the value stored by setCode; ignoreNumber and the other ignore methods never change
     * it.
     */
    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getReference() {
        return reference;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTransferNumber() {
        return transferNumber;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(String transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }

    public String getOriginAlias() {
        return originAlias;
    }

    public void setOriginAlias(String originAlias) {
        this.originAlias = originAlias;
    }

    public String getOriginCardNumber() {
        return originCardNumber;
    }

    public void setOriginCardNumber(String originCardNumber) {
        this.originCardNumber = originCardNumber;
    }

    public Amount getAmount() {
        return amount;
    }

    public void setAmount(Amount amount) {
        this.amount = amount;
    }

    public String getPeriodicFlag() {
        return periodicFlag;
    }

    public void setPeriodicFlag(String periodicFlag) {
        this.periodicFlag = periodicFlag;
    }

    public String getFavoriteId() {
        return favoriteId;
    }

    public void setFavoriteId(String favoriteId) {
        this.favoriteId = favoriteId;
    }

    public String getFavoriteName() {
        return favoriteName;
    }

    public void setFavoriteName(String favoriteName) {
        this.favoriteName = favoriteName;
    }

    public String getMessage103Flag() {
        return message103Flag;
    }

    public void setMessage103Flag(String message103Flag) {
        this.message103Flag = message103Flag;
    }

    public String getUserRelationCode() {
        return userRelationCode;
    }

    public void setUserRelationCode(String userRelationCode) {
        this.userRelationCode = userRelationCode;
    }

    public String getOrdererName() {
        return ordererName;
    }

    public void setOrdererName(String ordererName) {
        this.ordererName = ordererName;
    }

    public String getDestinationAlias() {
        return destinationAlias;
    }

    public void setDestinationAlias(String destinationAlias) {
        this.destinationAlias = destinationAlias;
    }

    public String getDestinationUserRelationCode() {
        return destinationUserRelationCode;
    }

    public void setDestinationUserRelationCode(String destinationUserRelationCode) {
        this.destinationUserRelationCode = destinationUserRelationCode;
    }
}
