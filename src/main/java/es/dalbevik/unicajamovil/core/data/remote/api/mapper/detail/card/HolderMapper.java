/*
 * Maps one Card response into a CardEntry. Descriptive fields are copied, the limit, available and
 * paid-this-month amounts go through TagMapper and SummaryMapper, and teaching cards go through
 * ItemMapper. A type and a three-digit code are derived from the card type code. AccountMapper
 * calls this once per card.
 */
package es.dalbevik.unicajamovil.core.data.remote.api.mapper.detail.card;

import java.util.ArrayList;

import es.dalbevik.unicajamovil.data.mapper.contract.Converter;
import es.dalbevik.unicajamovil.data.mapper.contract.ReverseConverter;
import es.dalbevik.unicajamovil.cards.model.Card;
import es.dalbevik.unicajamovil.cards.model.TeachingCard;
import es.dalbevik.unicajamovil.card.model.filter.AmountListener;
import es.dalbevik.unicajamovil.card.model.filter.CardEntry;

public class HolderMapper implements ReverseConverter<CardEntry, Card>, Converter<Card, CardEntry> {

    @Override
    public CardEntry convert(Card item) {
        CardEntry parent = new CardEntry();
        // Fields are paired by position rather than by name: brand goes into cardId, the PPP code
        // into alias, the alias into nickname and the card type into brand, so changes on either
        // side must keep these pairs aligned.
        parent.setCardId(item.getBrand());
        parent.setProductType(item.getProductType());
        parent.setAlias(item.getPppCode());
        parent.setPan(item.getCardNumber());
        parent.setNickname(item.getAlias());
        parent.setHolder(item.getHolder());
        parent.setIban(item.getIban());
        parent.setBrand(item.getCardType());
        parent.setCurrency(item.getCurrency());
        parent.setExpiryDate(item.getExpiryDate());
        parent.setCreditAccount(item.getCreditAccount());
        parent.setPaymentMode(item.getPaymentMode());
        parent.setManagerIndicator(item.getManagerIndicator());
        parent.setPrepaidGiftIndicator(item.getPrepaidGiftIndicator());
        parent.setBrandIcon(item.getOperativeIndicator());
        // TagMapper and SummaryMapper dereference their input, so the limit and available amounts
        // must be non-null.
        parent.attachDetail(new TagMapper().convert(item.getLimit()));
        parent.attachAmount(new SummaryMapper().convert(item.getAvailable()));
        parent.setCardNumber(item.getImageCode());
        // An empty options list is attached first so the entry has options even without teaching
        // cards. It is replaced below when teaching cards exist.
        parent.attachOptions(new ArrayList<AmountListener>());
        // The card type code decides the type and, for known types, its associated code
        if (item.getCardTypeCode().equalsIgnoreCase("1")) {
            // The card type code must be non-null. "1" pairs with "049", while "2" and "P" share
            // "059".
            parent.setType("1");
            parent.setExpirationDate("049");
        } else if (item.getCardTypeCode().equalsIgnoreCase("2")) {
            parent.setType("2");
            parent.setExpirationDate("059");
        } else if (item.getCardTypeCode().equalsIgnoreCase("P")) {
            parent.setType("P");
            parent.setExpirationDate("059");
        } else if (item.getCardTypeCode().equalsIgnoreCase("4")) {
            parent.setType("4");
            parent.setExpirationDate("025");
        } else {
            // Any other code, such as "3", gives type "ETC" and leaves the expiration date unset.
            // "p" still matches "P" because case is ignored.
            parent.setType("ETC");
        }

        // A null or empty teaching card list keeps the empty options list attached above.
        if (item.getTeachingCards() != null && !item.getTeachingCards().isEmpty()) {
            ArrayList<AmountListener> cardList = new ArrayList<>();

            ItemMapper cardTagMapper = new ItemMapper();
            for (TeachingCard teachingCard : item.getTeachingCards()) {
                cardList.add(cardTagMapper.convert(teachingCard));
            }
            parent.attachOptions(cardList);
        }
        parent.setStatus(item.getHolderIndicator());
        parent.setLastActivityDate(item.getLastActivityDate());
        parent.setRegistrationDate(item.getRegistrationDate());
        // The paid-this-month amount also goes through SummaryMapper and must be non-null. It is
        // attached as the limit, while the card limit itself went in as the detail.
        parent.attachLimit(new SummaryMapper().convert(item.getPaidThisMonth()));
        parent.setCardStatus(item.getStatus());
        return parent;
    }
}
