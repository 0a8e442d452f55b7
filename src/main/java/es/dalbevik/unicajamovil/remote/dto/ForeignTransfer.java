/*
 * Gson data holder for a foreign transfer that covers the origin and destination accounts,
 * currency, card and product type, amount, destination bank details, beneficiary details, and
 * reference, execution date, expenses and concept. Every value is a raw String under a Spanish
 * JSON key. Ten fields have setters and can be filled in code, while the other five are only read
 * from JSON.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ForeignTransfer {

    /**
     * The first three keys match CurrencyTransfer's under the same field names.
     */
    @Expose
    @SerializedName("cuentaDestino")
    private String destinationAccount;

    @Expose
    @SerializedName("pppOrigen")
    private String originPpp;

    @Expose
    @SerializedName("divisa")
    private String currency;

    @Expose
    @SerializedName("tipoTarjeta")
    private String cardType;

    @Expose
    @SerializedName("tipoProducto")
    private String productType;

    /**
     * Because the amount is a String, it is sent or read exactly as formatted, with no numeric
     * check.
     */
    @Expose
    @SerializedName("importe")
    private String amount;

    /**
     * The "bicSwiftBancoDestino" key holds the destination bank's code, which Beneficiary and
     * BankAccount keep under "codSwift" instead.
     */
    @Expose
    @SerializedName("bicSwiftBancoDestino")
    private String swiftBic;

    @Expose
    @SerializedName("nombreBancoDestino")
    private String bankName;

    @Expose
    @SerializedName("paisBancoDestino")
    private String bankCountry;

    @Expose
    @SerializedName("paisBeneficiario")
    private String beneficiaryCountry;

    /**
     * From here to concept the fields have getters only, so within this class they are set only
     * through deserialization.
     */
    @Expose
    @SerializedName("nombreBeneficiario")
    private String beneficiaryName;

    @Expose
    @SerializedName("referencia")
    private String reference;

    /**
     * The execution date is a plain string, and no date format is enforced here.
     */
    @Expose
    @SerializedName("fechaEjecucion")
    private String executionDate;

    @Expose
    @SerializedName("gastos")
    private String expenses;

    @Expose
    @SerializedName("concepto")
    private String concept;

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getReference() {
        return reference;
    }

    public String getExecutionDate() {
        return executionDate;
    }

    public String getExpenses() {
        return expenses;
    }

    public String getConcept() {
        return concept;
    }

    public String getAmount() {
        return amount;
    }

    public String getSwiftBic() {
        return swiftBic;
    }

    public String getCardType() {
        return cardType;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBankName() {
        return bankName;
    }

    public String getOriginPpp() {
        return originPpp;
    }

    public String getProductType() {
        return productType;
    }

    public String getDestinationAccount() {
        return destinationAccount;
    }

    /**
     * Each setter assigns its argument as given, including null.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSwiftBic(String swiftBic) {
        this.swiftBic = swiftBic;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setBeneficiaryCountry(String beneficiaryCountry) {
        this.beneficiaryCountry = beneficiaryCountry;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setOriginPpp(String originPpp) {
        this.originPpp = originPpp;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }
}
