/*
 * Holds the limit that Card reads under "limite", using the same "cantidad" and "moneda" keys as
 * Amount. It defaults to 0 and "".
 */
package es.dalbevik.unicajamovil.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Represent a card limit.
 */
public class CardLimit {

    @SerializedName("cantidad")
    private double amount;

    @SerializedName("moneda")
    private String currency = "";

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
