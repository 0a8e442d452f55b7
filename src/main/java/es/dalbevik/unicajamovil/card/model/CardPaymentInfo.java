/*
 * Copies payment values into string fields once, in the constructor, and offers no setters; since
 * the fields are private, an instance keeps those values for its whole life. Every field starts as
 * an empty string, so with a null uiPayment each getter returns "" rather than null.
 */
package es.dalbevik.unicajamovil.card.model;

import es.obvatro.mpa.models.UICard;
import es.obvatro.mpa.models.UIPayment;
import es.dalbevik.unicajamovil.card.BaseModel;

/**
 * Modelo de informacion de un pago con tarjeta a partir de los objetos
 * UICard y UIPayment del SDK MPA.
 */
public class CardPaymentInfo extends BaseModel {

    private String activity = "";
    private String merchant = "";
    private String amount = "";
    private String dateTime = "";
    private String concept = "";

    public CardPaymentInfo(UICard card, UIPayment uiPayment) {
        if (card != null) {
            card.getAlias();
            card.getPan();
            card.getRealPan();
            card.getExpirationDate();
            card.getImage();
            card.isFavorite();
            card.getBrand();
            card.getBrandIcon();
        }

        // Only activity, merchant, amount, dateTime and concept are stored. Whatever those
        // UIPayment getters return, null included, replaces the "" default.
        if(uiPayment != null) {
            activity = uiPayment.getActivity();
            merchant = uiPayment.getMerchant();
            amount = uiPayment.getAmount();
            dateTime = uiPayment.getDateTime();
            uiPayment.getAuthorizationNumber();
            uiPayment.getRejectionCause();
            uiPayment.getRejectionCode();
            concept = uiPayment.getConcept();
        }
    }

    public String getActivity() {
        return activity;
    }

    public String getMerchant() {
        return merchant;
    }

    public String getAmount() {
        return amount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getConcept() {
        return concept;
    }
}
