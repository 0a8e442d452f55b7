/*
 * Holds an amount read from "cantidad" and "moneda". It is 0 and "" when those keys are missing.
 * Card uses it for its available and paid-this-month values.
 */
package es.dalbevik.unicajamovil.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Generic amount object
 */
public class Amount {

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
