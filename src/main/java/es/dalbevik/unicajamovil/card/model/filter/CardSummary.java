/*
 * Three-string card summary, with maskedNumber, holderName and expiry each starting as "", so a
 * getter returns null only if its setter was given null; CardEntry.getResultData builds and fills
 * one.
 */
package es.dalbevik.unicajamovil.card.model.filter;

import es.dalbevik.unicajamovil.card.BaseModel;

public class CardSummary extends BaseModel {

    private String maskedNumber = "";
    private String holderName = "";
    private String expiry = "";

    public void setMaskedNumber(String maskedNumber) {
        this.maskedNumber = maskedNumber;
    }

    public String getMaskedNumber() {
        return maskedNumber;
    }

    public String getHolderName() {
        return holderName;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setExpiry(String expiry) {
        this.expiry = expiry;
    }

    public String getExpiry() {
        return expiry;
    }

    public void setReservedB(String reservedB) {}
}
