/*
 * Gson data holder for a table of commission amounts and SWIFT expenses read as Double values; it
 * has getters only.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CommissionTable {

    /**
     * Every amount is a boxed Double, so a key absent from the JSON leaves null, and unboxing that
     * into a double throws NullPointerException.
     */
    @Expose
    @SerializedName("comisionCambioDivisaCuentaAbono")
    private Double currencyChangeCreditCommission;


    @Expose
    @SerializedName("comisionCambioDivisaCuentaCargo")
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

    /**
     * The "comisionNOSTP", "comisionEmision" and "gastosSwift" keys also appear in
     * TransferCostSchedule and TransferDetail, while this table's currency-change keys end in
     * "CuentaAbono" and "CuentaCargo" where TransferDetail's end in "Abono" and "Cargo".
     */
    @Expose
    @SerializedName("comisionNOSTP")
    private Double nostpCommission;


    @Expose
    @SerializedName("comisionApertura")
    private Double openingCommission;

    @Expose
    @SerializedName("gastosSwift")
    private Double swiftExpenses;

    public Double getOpeningCommission(){ return openingCommission;}

    public Double getCurrencyChangeCreditCommission(){ return currencyChangeCreditCommission;}

    public Double getCurrencyChangeChargeCommission(){ return currencyChangeChargeCommission;}

    public Double getIssueCommission(){ return issueCommission;}

    public Double getStandardCommission(){ return standardCommission;}

    public Double getNostpCommission(){ return nostpCommission;}

    public Double getCreditCommission(){ return creditCommission;}

    public Double getSwiftExpenses(){return swiftExpenses;}
}
