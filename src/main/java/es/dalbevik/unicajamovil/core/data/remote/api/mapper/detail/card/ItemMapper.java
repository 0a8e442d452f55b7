/*
 * Builds an AmountListener from a TeachingCard by passing its IBAN and then its product type to
 * onLabel, and its card number to onText.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.cards.model.TeachingCard;
import es.dalbevik.unicajamovil.card.model.filter.AmountListener;

public class ItemMapper implements ReverseConverter<AmountListener, TeachingCard>, Converter<TeachingCard, AmountListener> {

    @Override
    public AmountListener convert(TeachingCard item) {
        AmountListener parent = new AmountListener();
        parent.onLabel(item.getIban());
        parent.onText(item.getCardNumber());
        // This is a second onLabel call, made after the IBAN one, and String.valueOf turns the
        // product type into text first.
        parent.onLabel(String.valueOf(item.getProductType()));
        return parent;
    }
}
