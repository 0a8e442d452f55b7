/*
 * Copies the amount and currency of an Amount response into a new AmountInput, with the currency
 * going into its label.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.cards.model.Amount;
import es.dalbevik.unicajamovil.card.model.filter.AmountInput;

public class SummaryMapper implements ReverseConverter<AmountInput, Amount>, Converter<Amount, AmountInput> {

    @Override
    public AmountInput convert(Amount item) {
        AmountInput parent = new AmountInput();
        // item is not null-checked. HolderMapper passes the available and paid-this-month amounts
        // through here.
        parent.setAmount(item.getAmount());
        parent.setLabel(item.getCurrency());
        return parent;
    }
}
