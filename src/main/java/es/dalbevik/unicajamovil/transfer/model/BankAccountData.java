/*
 * Mutable holder for a bank account's bank and branch codes, account number and holder name,
 * stored as Strings exactly as set. No format or length check is made, and each getter returns
 * null until its setter is called.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Bank account details.
 */
public class BankAccountData {
    private String bankCode;
    private String branchCode;
    private String accountNumber;
    private String holderName;

    public String getBranchCode() { return branchCode; }
    public String getHolderName() { return holderName; }
    public String getBankCode() { return bankCode; }
    public String getAccountNumber() { return accountNumber; }
    public void setBranchCode(String code) { this.branchCode = code; }
    public void setHolderName(String name) { this.holderName = name; }
    public void setBankCode(String code) { this.bankCode = code; }
    public void setAccountNumber(String number) { this.accountNumber = number; }
}
