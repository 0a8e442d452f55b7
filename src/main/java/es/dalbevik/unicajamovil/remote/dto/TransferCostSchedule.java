/*
 * Gson data holder for the costs and dates quoted for a transfer, with several commissions and
 * SWIFT expenses as boxed Doubles, plus an availability indicator and arrival and departure dates
 * as raw strings.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferCostSchedule {

    /**
     * Each Double stays null if its key is absent, so unboxing one directly throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("comision")
    private Double commission;

    @Expose
    @SerializedName("comisionCambioDivisa")
    private Double currencyChangeCommission;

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
    @SerializedName("comisionPeriodica")
    private Double periodicCommission;

    /**
     * Availability comes as a raw string indicator, not a boolean, and interpreting it is left to
     * callers.
     */
    @Expose
    @SerializedName("indDisponible")
    private String available;

    @Expose
    @SerializedName("gastosSwift")
    private Double swiftExpenses;

    /**
     * Both dates arrive as strings in whatever format the service sends.
     */
    @Expose
    @SerializedName("fechaLlegada")
    private String arrivalDate;

    @Expose
    @SerializedName("fechaSalida")
    private String departureDate;

    public String getArrivalDate(){return arrivalDate;}

    public Double getNostpCommission() {
        return nostpCommission;
    }

    public Double getCommission() {
        return commission;
    }

    public Double getCurrencyChangeCommission() {
        return currencyChangeCommission;
    }

    public Double getIssueCommission() {
        return issueCommission;
    }

    public Double getPeriodicCommission() {
        return periodicCommission;
    }

    public String getAvailable (){return available;}

    public String getDepartureDate(){return departureDate;}

    public Double getSwiftExpenses(){return swiftExpenses;}
}
