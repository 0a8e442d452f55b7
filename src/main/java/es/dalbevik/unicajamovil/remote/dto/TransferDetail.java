/*
 * Gson data holder for the result of a transfer: the commissions and SWIFT expenses charged, the
 * execution date, the origin and destination balances as AmountText, the transfer reference and
 * the transfer type. It has getters only, so every value comes from deserialization, and any key
 * absent from the JSON leaves its field null.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

public class TransferDetail {


    /**
     * These currency-change keys end in "Abono" and "Cargo", while CommissionTable reads its
     * matching fields from keys ending in "CuentaAbono" and "CuentaCargo".
     */
    @Expose
    @SerializedName("comisionCambioDivisaAbono")
    private Double currencyChangeCreditCommission;


    @Expose
    @SerializedName("comisionCambioDivisaCargo")
    private Double currencyChangeChargeCommission;

    @Expose
    @SerializedName("comisionEstandar")
    private Double standardCommission;

    @Expose
    @SerializedName("comisionPorCredito")
    private Double creditCommission;

    @Expose
    @SerializedName("comisionEmision")
    private Double issueCommission;

    @Expose
    @SerializedName("comisionNOSTP")
    private Double nostpCommission;

    @Expose
    @SerializedName("comisionCtaOrden")
    private Double accountOrderCommission;


    @Expose
    @SerializedName("comisionApertura")
    private Double openingCommission;

    @Expose
    @SerializedName("gastosSwift")
    private Double swiftExpenses;

    @Expose
    @SerializedName("fechaEjecucion")
    private String executionDate;

    /**
     * The balances are AmountText objects rather than numbers and stay null if the service omits
     * them.
     */
    @Expose
    @SerializedName("saldoCtaDestino")
    private AmountText balanceDestination;

    @Expose
    @SerializedName("saldoCtaOrigen")
    private AmountText balanceOrigin;

    /**
     * ChannelTransferRef maps this same "refTransferencia" key, so this value can be set there
     * directly.
     */
    @Expose
    @SerializedName("refTransferencia")
    private String transferRef;

    @Expose
    @SerializedName("tipoTransferencia")
    private String transferType;

    /**
     * The getters return the boxed values as stored, so callers must handle null before doing
     * arithmetic.
     */
    public Double getOpeningCommission(){ return openingCommission;}

    public Double getCurrencyChangeCreditCommission(){ return currencyChangeCreditCommission;}

    public Double getCurrencyChangeChargeCommission(){ return currencyChangeChargeCommission;}

    public Double getIssueCommission(){ return issueCommission;}

    public Double getStandardCommission(){ return standardCommission;}

    public Double getNostpCommission(){ return nostpCommission;}

    public Double getCreditCommission(){ return creditCommission;}

    public String getExecutionDate (){return executionDate;}

    public Double getSwiftExpenses(){return swiftExpenses;}

    public String getTransferRef(){return transferRef;}

    public AmountText getBalanceDestination(){return balanceDestination;}

    public AmountText getBalanceOrigin(){return balanceOrigin;}

    public String getTransferType(){return transferType;}
 }
