package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.core.services.model.Amount;

/**
 * The "resultadoFirma" object of a signed transfer (SignatureResponse, SignedDeferredResponse):
 * the amounts charged and the balances left. Every field is null when its key is missing.
 */
public class SignatureResult {

    @Expose
    @SerializedName("referencia")
    private String reference;

    @Expose
    @SerializedName("concepto")
    private String concept;

    @Expose
    @SerializedName("descripcion")
    private String description;

    @Expose
    @SerializedName("operacionDescartada")
    private Amount discardOperation;

    @Expose
    @SerializedName("operacionAceptada")
    private Amount acceptOperation;

    @Expose
    @SerializedName("cuentaOrigen")
    private Balance originAccount;

    @Expose
    @SerializedName("cuentaDestino")
    private Balance destinationAccount;

    @Expose
    @SerializedName("comision")
    private Double amount;

    @Expose
    @SerializedName("impuestos")
    private Double tax;

    @Expose
    @SerializedName("comisionCambioDivisa")
    private Double balance;

    @Expose
    @SerializedName("gastosSwift")
    private Double commission;

    @Expose
    @SerializedName("gastos")
    private Double fee;

    @Expose
    @SerializedName("importeTotal")
    private Double total;

    @Expose
    @SerializedName("importeMinimo")
    private Double minimum;

    @Expose
    @SerializedName("importeDescartado")
    private Double discardAmount;

    @Expose
    @SerializedName("importeAceptado")
    private Double acceptAmount;

    @Expose
    @SerializedName("gastosAdicionales")
    private Double extraFee;

    @Expose
    @SerializedName("saldoFinal")
    private Double finalBalance;

    @Expose
    @SerializedName("fechaValor")
    private String valueDate;

    @Expose
    @SerializedName("fecha")
    private String date;

    public String getReference() { return reference; }

    public String getConcept() { return concept; }

    public String getDescription() { return description; }

    public Amount getDiscardOperation() { return discardOperation; }

    public Amount getAcceptOperation() { return acceptOperation; }

    public Balance getOriginAccount() { return originAccount; }

    public Balance getDestinationAccount() { return destinationAccount; }

    public Double getAmount() { return amount; }

    public Double getTax() { return tax; }

    public Double getBalance() { return balance; }

    public Double getCommission() { return commission; }

    public Double getFee() { return fee; }

    public Double getTotal() { return total; }

    public Double getMinimum() { return minimum; }

    public Double getDiscardAmount() { return discardAmount; }

    public Double getAcceptAmount() { return acceptAmount; }

    public Double getExtraFee() { return extraFee; }

    public Double getFinalBalance() { return finalBalance; }

    public String getValueDate() { return valueDate; }

    public String getDate() { return date; }
}
