/*
 * Gson data holder for one bank account that carries the account identifiers and the receiving
 * bank's details as raw strings under Spanish JSON keys. It has getters only, so its values come
 * from deserialization, and Contact holds a list of these.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankAccount {

    /**
     * These eight JSON keys are the same ones Beneficiary maps for its account and bank fields.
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
     * This field is named countryCode here but bankCountryCode in Beneficiary, although both read
     * the "codPaisBan" key.
     */
    @Expose
    @SerializedName("codPaisBan")
    private String countryCode;

    @Expose
    @SerializedName("infoAdi")
    private String extraInfo;

    public String getAccountAlias() {
        return accountAlias;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getSwiftCode() {
        return swiftCode;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public String getExtraInfo() {
        return extraInfo;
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
}
