/*
 * Gson data holder for one currency quote, with its code and type, buy and sell values, change
 * date and two indicator flags, all read through getters only.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyRate {

    @Expose
    @SerializedName("codDivisa")
    private String currencyCode;

    @Expose
    @SerializedName("tipoDivisa")
    private String currencyType;

    /**
     * The buy and sell values are boxed Doubles and stay null if absent from the JSON, so callers
     * must check before using them as numbers.
     */
    @Expose
    @SerializedName("valorCompra")
    private Double buyValue;

    @Expose
    @SerializedName("valorVenta")
    private Double sellValue;

    @Expose
    @SerializedName("fechaCambio")
    private String changeDate;

    /**
     * Both indicators are kept as raw strings, and their allowed values are not checked here.
     */
    @Expose
    @SerializedName("indTransferencia")
    private String transferIndicator;

    @Expose
    @SerializedName("indPopular")
    private String popularIndicator;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getChangeDate() {
        return changeDate;
    }

    public String getPopularIndicator() {
        return popularIndicator;
    }

    public String getTransferIndicator() {
        return transferIndicator;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public Double getBuyValue() {
        return buyValue;
    }

    public Double getSellValue() {
        return sellValue;
    }
}
