/*
 * Holds one PaymentReceipt in the field card; it is null until setCard runs, and setCard also
 * accepts null.
 */
package es.dalbevik.unicajamovil.card.model;

import es.dalbevik.unicajamovil.card.model.filter.PaymentReceipt;
import es.dalbevik.unicajamovil.card.BaseModel;

public class CardSlotB extends BaseModel {

    private PaymentReceipt card;

    public PaymentReceipt getCard() {
        return card;
    }

    public void setCard(PaymentReceipt card) {
        this.card = card;
    }
}
