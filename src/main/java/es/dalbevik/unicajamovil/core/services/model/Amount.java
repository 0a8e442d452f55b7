package es.dalbevik.unicajamovil.core.services.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*
Importe con descripcion de la moneda.
 */

public class Amount {
    /**
     * A boxed Double, so a missing cantidad stays null. As a double it cannot hold every decimal
     * exactly; for example, 0.1 is stored approximately.
     */
    @Expose
    @SerializedName("cantidad")
    private Double amount;
    @Expose
    @SerializedName("moneda")
    private String currency;

    public Double getAmount() {
        return amount;
    }
    public String getCurrency() {
        return currency;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

}
