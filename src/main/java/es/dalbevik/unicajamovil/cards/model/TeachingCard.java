/*
 * Holds one entry of Card's list under "tarjetasDocentes". Card keeps "tipoproducto" as a string,
 * but here it is read as a double, so its value must parse as a number. The string fields default
 * to "".
 */
package es.dalbevik.unicajamovil.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Represents a teaching card.
 */
public class TeachingCard {

    @SerializedName("tipoproducto")
    private double productType;

    @SerializedName("numtarjeta")
    private String cardNumber = "";

    @SerializedName("ibancuenta")
    private String iban = "";

    public String getIban() {
        return iban;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public double getProductType() {
        return productType;
    }
}
