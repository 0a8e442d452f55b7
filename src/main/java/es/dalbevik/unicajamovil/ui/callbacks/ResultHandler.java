/*
 * Receives a selection, either an Account through onResult or a Card through onResultObject.
 */
package es.dalbevik.unicajamovil.ui.callbacks;

import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;

public interface ResultHandler {
    void onResult(Account account);

    void onResultObject(Card selectedCard);
}
