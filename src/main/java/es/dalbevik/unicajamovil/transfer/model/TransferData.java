/*
 * Holds the payload of a transfer: a fixed payment method, concept and description, an origin
 * BankAccount, a beneficiary PostalAddress, a sender TransferParty, and flat bank and contact
 * strings such as IBAN, SWIFT, branch, email and tax id. The nested objects are stored by
 * reference, so changes made to them after they are set show through the getters. No setter
 * validates or derives any value.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Transfer payload. Every field except paymentMethod starts as null.
 */
public class TransferData {
    /**
     * There is no setter for this field, so every instance reports "F" unless the field is changed
     * in this class.
     */
    private String paymentMethod = "F";
    private String concept;
    private String description;
    /**
     * The setter for this field is setOriginAccountData, not setOriginAccount. Tools that pair
     * getters and setters by name will not match it to getOriginAccount.
     */
    private BankAccount originAccount;
    /**
     * beneficiary and sender have different types: the beneficiary's postal data goes in a
     * PostalAddress, while the sender's name and contact go in a TransferParty.
     */
    private PostalAddress beneficiary;
    private TransferParty sender;

    /**
     * These flat strings are separate from the nested originAccount; for example, setIban here
     * does not change originAccount's iban, and the two can disagree.
     */
    private String bankName;
    private String swift;
    private String countryCode;
    private String accountNumber;
    private String branch;
    /**
     * email and phone are stored as given; nothing checks their format.
     */
    private String email;
    /**
     * taxId is a String, so any letters or leading zeros in it are kept.
     */
    private String taxId;
    private String holder;
    private String iban;
    private String phone;

    public String getBankName() {
        return bankName;
    }

    public String getSwift() {
        return swift;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBranch() {
        return branch;
    }

    public String getEmail() {
        return email;
    }

    public String getTaxId() {
        return taxId;
    }

    public String getHolder() {
        return holder;
    }

    public String getIban() {
        return iban;
    }

    public String getPhone() {
        return phone;
    }

    public String getDescription() {
        return description;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public BankAccount getOriginAccount() {
        return originAccount;
    }

    public PostalAddress getBeneficiary() {
        return beneficiary;
    }

    public String getConcept() {
        return concept;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setSwift(String swift) {
        this.swift = swift;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TransferParty getSender() {
        return sender;
    }

    /**
     * Stores the reference as is; a null argument clears originAccount.
     */
    public void setOriginAccountData(BankAccount originAccount) {
        this.originAccount = originAccount;
    }

    public void setBeneficiary(PostalAddress beneficiary) {
        this.beneficiary = beneficiary;
    }

    public void setSender(TransferParty sender) {
        this.sender = sender;
    }
}
