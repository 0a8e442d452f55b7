/*
 * Amount object nested under saldo, with the same shape as AvailableAmount; quantity and currency
 * are kept as unparsed strings.
 */
package es.dalbevik.unicajamovil.network.dto.account;

import com.google.gson.annotations.SerializedName;

public class BalanceAmount {
    @SerializedName("cantidad")
    String quantity;
    @SerializedName("moneda")
    String currency;

    public String getQuantity() {
        return quantity;
    }

    public String getCurrency() {
        return currency;
    }
}
