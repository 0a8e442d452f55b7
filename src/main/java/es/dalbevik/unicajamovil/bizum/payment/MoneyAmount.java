/*
 * Holds an amount that Gson fills from the JSON keys "cantidad" and "moneda". A missing "cantidad"
 * leaves 0, and a missing "moneda" leaves currency null.
 */
package es.dalbevik.unicajamovil.bizum.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Represent the amount of money.
 */
public class MoneyAmount {

    // Cantidad.
    @SerializedName("cantidad")
    double amount;

    // Moneda.
    @SerializedName("moneda")
    String currency;

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
