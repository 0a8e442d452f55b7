/*
 * Copies the amount and currency of a CardLimit into a new DecimalInput as its value and text.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.cards.model.CardLimit;
import es.dalbevik.unicajamovil.card.model.filter.DecimalInput;

public class TagMapper implements ReverseConverter<DecimalInput, CardLimit>, Converter<CardLimit, DecimalInput> {
    @Override
    public DecimalInput convert(CardLimit item) {
        DecimalInput parent = new DecimalInput();
        // HolderMapper feeds the card limit through here. item is dereferenced without a check, so
        // it must be non-null.
        parent.setValue(item.getAmount());
        parent.setText(item.getCurrency());
        return parent;
    }
}
