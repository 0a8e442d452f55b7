/*
 * Amount object nested under disponible, keeping quantity and currency as raw strings with no
 * numeric parsing or validation.
 */
package es.dalbevik.unicajamovil.network.dto.account;

import com.google.gson.annotations.SerializedName;

public class AvailableAmount {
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
