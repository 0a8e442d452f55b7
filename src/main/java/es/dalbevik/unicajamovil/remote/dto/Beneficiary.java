/*
 * Gson data holder for a saved beneficiary that pairs a contact id, name and alias with the
 * account and bank fields BankAccount maps, under identical JSON keys. Unlike BankAccount, it has
 * a setter for every field, so it can be filled in code as well as by deserialization. A field
 * whose key is absent from the JSON stays null.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Beneficiary {

    /**
     * Uses the same "idContacto" key as Contact.contactId, while the name comes from "nombre" here
     * rather than Contact's "nombreContacto".
     */
    @Expose
    @SerializedName("idContacto")
    private String contactId;

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("alias")
    private String alias;

    /**
     * From here to extraInfo the keys match BankAccount's, so an account taken from a Contact can
     * be copied field by field into a Beneficiary.
     */
    @Expose
    @SerializedName("numCuenta")
    private String accountNumber;

    @Expose
    @SerializedName("aliasCuenta")
    private String accountAlias;

    @Expose
    @SerializedName("nombreBanco")
    private String bankName;

    @Expose
    @SerializedName("codSwift")
    private String swiftCode;

    @Expose
    @SerializedName("domiBanco")
    private String bankAddress;

    @Expose
    @SerializedName("poblBanco")
    private String bankCity;

    /**
     * This value is exposed as bankCountryCode here and as countryCode in BankAccount.
     */
    @Expose
    @SerializedName("codPaisBan")
    private String bankCountryCode;

    @Expose
    @SerializedName("infoAdi")
    private String extraInfo;

    public String getAlias() {
        return alias;
    }

    public String getAccountAlias() {
        return accountAlias;
    }

    public String getBankCountryCode() {
        return bankCountryCode;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getContactId() {
        return contactId;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getName() {
        return name;
    }

    public String getBankName() {
        return bankName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankCity() {
        return bankCity;
    }

    /**
     * Each setter only assigns its argument; none checks for null or empty values.
     */
    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAccountAlias(String accountAlias) {
        this.accountAlias = accountAlias;
    }

    public void setBankCountryCode(String bankCountryCode) {
        this.bankCountryCode = bankCountryCode;
    }

    public void setSwiftCode(String swiftCode) {
        this.swiftCode = swiftCode;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }
}
