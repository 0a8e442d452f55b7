/*
 * Converts a CardList response into a CardListFilter by mapping each Card through HolderMapper
 * into a CardEntry, then calls classify on the filter once its list is final.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card;

import java.util.ArrayList;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.cards.model.Card;
import es.dalbevik.unicajamovil.cards.model.CardList;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;
import es.dalbevik.unicajamovil.card.model.filter.CardListFilter;

public class AccountMapper implements ReverseConverter<CardListFilter, CardList>, Converter<CardList, CardListFilter> {

    @Override
    public CardListFilter convert(CardList item) {
        CardListFilter wrapper = new CardListFilter();

        // The list starts empty, so the filter holds a non-null list even when the response has no
        // cards.
        wrapper.setCards(new ArrayList<>());

        // A null card list and an empty one both skip the loop, but item itself must be non-null.
        if (item.getCards() != null && !item.getCards().isEmpty()) {
            ArrayList<CardEntry> cards = new ArrayList<>();

            // One HolderMapper is reused for every card, and entries keep the order of the input
            // list.
            HolderMapper cardMapper = new HolderMapper();
            for (Card card : item.getCards()) {
                cards.add(cardMapper.convert(card));
            }
            wrapper.setCards(cards);
        }
        // classify runs after the last setCards in both branches, so it always sees the final
        // list, whether empty or filled.
        wrapper.classify();
        return wrapper;
    }
}
