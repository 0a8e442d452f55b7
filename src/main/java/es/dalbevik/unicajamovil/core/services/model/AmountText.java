package es.dalbevik.unicajamovil.core.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike Amount, cantidad is kept as text, so any number formatting is exactly what the server
 * sent.
 */
public class AmountText {
    /*
Importe expresado como texto con su descripción de la moneda.
 */

    @Expose
    @SerializedName("cantidad")
    private String amount;

    @Expose
    @SerializedName("moneda")
    private String currency;

    public String getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }


}
