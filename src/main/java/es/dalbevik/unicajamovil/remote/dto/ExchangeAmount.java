/*
 * Gson data holder for a currency, a target currency and an operation amount, each with a getter
 * and setter.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExchangeAmount {

    @Expose
    @SerializedName("divisa")
    private String currency;

    @Expose
    @SerializedName("divisaDestino")
    private String targetCurrency;

    /**
     * The amount travels as a String under "impOperacion", so any number formatting is left to the
     * caller that sets it.
     */
    @Expose
    @SerializedName("impOperacion")
    private String amount;

    public String getCurrency() {
        return currency;
    }

    public  String getTargetCurrency() { return targetCurrency;}

    public String getAmount() {
        return amount;
    }

    public void setCurrency(final String currency) {
        this.currency = currency;
    }

    public void setTargetCurrency(final String targetCurrency) {
        this.targetCurrency = targetCurrency;
    }

    public void setAmount(final String amount) {
        this.amount = amount;
    }
}
