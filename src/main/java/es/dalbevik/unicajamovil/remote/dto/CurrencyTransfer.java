/*
 * Gson data holder that names a destination account, an origin value under "pppOrigen" and a
 * currency, with getters and setters.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CurrencyTransfer {

    /**
     * ForeignTransfer maps these same three keys under the same field names, so the values can be
     * copied across directly.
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

    public String getDestinationAccount() {
        return destinationAccount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getOriginPpp() {
        return originPpp;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setOriginPpp(String originPpp) {
        this.originPpp = originPpp;
    }
}
