/*
 * Holds the full detail of one transfer as Gson reads it: origin and destination accounts, an
 * Amount object, free-text fields, destination bank data and beneficiary data. Fields are filled
 * only from the JSON keys named in @SerializedName and are read through getters. The class has no
 * setters, so callers cannot change these values through it after parsing. A key absent from the
 * reply leaves its field null.
 */
package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.Amount;

public class TransferDataDetail {

    @SerializedName("numCuentaOrigen")
    @Expose
    private String originAccountNumber;

    @SerializedName("numCuentaDestino")
    @Expose
    private String destinationAccountNumber;

    /**
     * The nested "importe" object maps onto Amount rather than onto a number, so its expected
     * shape follows that class.
     */
    @SerializedName("importe")
    @Expose
    private Amount amount;

    @SerializedName("concepto")
    @Expose
    private String concept;

    @SerializedName("observaciones")
    @Expose
    private String observations;

    @SerializedName("ordenante")
    @Expose
    private String orderer;

    @SerializedName("porCuentaDe")
    @Expose
    private String onBehalfOf;

    @SerializedName("bic-swiftBancoDestino")
    @Expose
    private String destinationBankSwift;

    @SerializedName("nombreBancoDestino")
    @Expose
    private String destinationBankName;

    @SerializedName("direccionBancoDestino")
    @Expose
    private String destinationBankAddress;

    @SerializedName("poblacionBancoDestino")
    @Expose
    private String destinationBankCity;

    @SerializedName("paisBancoDestino")
    @Expose
    private String destinationBankCountry;

    @SerializedName("infoBancoDestino")
    @Expose
    private String destinationBankInfo;

    /**
     * Stored as the raw string the server sends, so the caller decides which values mean that
     * expenses are shared.
     */
    @SerializedName("indGastosCompartidos")
    @Expose
    private String sharedExpensesFlag;

    @SerializedName("nombreBeneficiario")
    @Expose
    private String beneficiaryName;

    @SerializedName("direccionBeneficiario")
    @Expose
    private String beneficiaryAddress;

    @SerializedName("poblacionBeneficiario")
    @Expose
    private String beneficiaryCity;

    @SerializedName("paisBeneficiario")
    @Expose
    private String beneficiaryCountry;

    /**
     * Each getter returns the field as parsed and supplies no default, so a missing key reaches
     * callers as null.
     */
    public String getDestinationBankSwift() {
        return destinationBankSwift;
    }

    public String getConcept() {
        return concept;
    }

    public String getDestinationBankAddress() {
        return destinationBankAddress;
    }

    public String getBeneficiaryAddress() {
        return beneficiaryAddress;
    }

    /**
     * Returns the Amount reference held here rather than a copy.
     */
    public Amount getAmount() {
        return amount;
    }

    public String getSharedExpensesFlag() {
        return sharedExpensesFlag;
    }

    public String getDestinationBankInfo() {
        return destinationBankInfo;
    }

    public String getDestinationBankName() {
        return destinationBankName;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getDestinationAccountNumber() {
        return destinationAccountNumber;
    }

    public String getOriginAccountNumber() {
        return originAccountNumber;
    }

    public String getObservations() {
        return observations;
    }

    public String getOrderer() {
        return orderer;
    }

    public String getDestinationBankCountry() {
        return destinationBankCountry;
    }

    public String getBeneficiaryCountry() {
        return beneficiaryCountry;
    }

    public String getDestinationBankCity() {
        return destinationBankCity;
    }

    public String getBeneficiaryCity() {
        return beneficiaryCity;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
    }

}
