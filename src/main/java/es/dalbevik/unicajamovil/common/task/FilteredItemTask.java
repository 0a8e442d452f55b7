/*
 * Fetches the user's cards through the product repository and converts each CardInfo into a Card,
 * keeping only the cards that pass the optional filters. fetch issues the request. transform walks
 * the response, calls toCard on each entry and then matchesFilters on the result. The four filter
 * fields are set through the setters and read only inside transform, so they must be set before
 * the response is transformed; a filter left null is not applied. The filters compare against Card
 * fields that toCard fills, so changing a mapping there changes which cards pass.
 */
package es.dalbevik.unicajamovil.common.task;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.CardInfo;
import es.dalbevik.unicajamovil.common.model.dto.CardsResponse;
import es.dalbevik.unicajamovil.common.model.Balance;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.network.products.ProductRepositoryFactory;
import es.dalbevik.unicajamovil.common.util.DateUtils;
import es.dalbevik.unicajamovil.core.services.model.AmountText;

import java.util.ArrayList;
import java.util.List;

/**
 * Asynchronously fetch cards from the server and build a list of cards for the user.
 */
public class FilteredItemTask extends RepositoryTask<List<Card>, CardsResponse> {

    /**
     * Filter criteria, where null means the criterion is skipped. Each set filter is matched by
     * its toString() against a Card field filled by toCard.
     */
    private Card.CardKind[] typeFilters;
    private Card.CancellationState stateFilter;
    private Card.ActivationState categoryFilter;
    private Boolean urgencyFilter;

    public FilteredItemTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return ProductRepositoryFactory.create(context).fetchCards();
    }

    /**
     * Returns a new list that keeps the response order. A null card list in the response yields an
     * empty list.
     */
    @Override
    public List<Card> transform(CardsResponse response) {
        List<Card> CardList = new ArrayList<>();
        if (response.getCards() != null) {
            for (CardInfo CardInfo : response.getCards()) {
                Card card = toCard(CardInfo);
                if (matchesFilters(card)) {
                    CardList.add(card);
                }
            }
        }
        return CardList;
    }

    /**
     * Copies CardInfo fields into a new Card one by one. A nested amount becomes a Balance only
     * when both its amount text and its currency are present; otherwise that Card field stays
     * unset.
     */
    protected Card toCard(CardInfo cardInfo) {
        Card card = new Card();
        card.setHolder(cardInfo.getAlias());
        card.setCardBrand(cardInfo.getCreditAccountCode());
        card.setNickname(cardInfo.getImageCode());
        card.setNumber(cardInfo.getCardTypeCode());
        final AmountText available = cardInfo.getAvailable();
        // Double.parseDouble throws NumberFormatException on a non-numeric amount, and that
        // exception propagates out of transform. For example, "12.50" becomes 12.5.
        if (available != null && available.getAmount() != null && available.getCurrency() != null) {
            final Balance availableBalance = new Balance();
            availableBalance.setAmountValue(Double.parseDouble(available.getAmount()));
            availableBalance.setCurrencyCode(available.getCurrency());
            card.setBalance(availableBalance);
        }
        card.setOwnerName(cardInfo.getCurrency());
        card.setProductCode(cardInfo.getStatus());
        // A null or empty date string leaves the Card date unset instead of being passed to
        // DateUtils.parseDate.
        if ((cardInfo.getOpeningDate() != null) && !cardInfo.getOpeningDate().isEmpty())
            card.setIssueDate(DateUtils.parseDate(cardInfo.getOpeningDate()));

        if ((cardInfo.getExpiryDate() != null) && !cardInfo.getExpiryDate().isEmpty())
            card.setValidFrom(DateUtils.parseDate(cardInfo.getExpiryDate()));

        if ((cardInfo.getLastActivityDate() != null) && !cardInfo.getLastActivityDate().isEmpty())
            card.setValidUntil(DateUtils.parseDate(cardInfo.getLastActivityDate()));

        card.setBankCode(cardInfo.getLinkedIban());
        card.setCardStyle(cardInfo.getWithdrawalIndicator());
        card.setSecurityNote(cardInfo.getManagerIndicator());
        card.setCurrency(cardInfo.getOperativeIndicator());
        card.setDeliveryNote(cardInfo.getPrepaidGiftIndicator());
        card.setPinNote(cardInfo.getHoldIndicator());
        card.setIssuer(cardInfo.getHolderIndicator());
        final AmountText limit = cardInfo.getLimit();
        if (limit != null && limit.getAmount() != null && limit.getCurrency() != null) {
            final Balance limitBalance = new Balance();
            limitBalance.setAmountValue(Double.parseDouble(limit.getAmount()));
            limitBalance.setCurrencyCode(limit.getCurrency());
            card.setCreditLine(limitBalance);
        }
        card.setStatus(cardInfo.getPaymentMode());
        card.setCardKind(cardInfo.getCardNumber());
        final AmountText paidThisMonth = cardInfo.getPaidThisMonth();
        if (paidThisMonth != null && paidThisMonth.getAmount() != null
                && paidThisMonth.getCurrency() != null) {
            final Balance paidThisMonthBalance = new Balance();
            paidThisMonthBalance.setAmountValue(Double.parseDouble(paidThisMonth.getAmount()));
            paidThisMonthBalance.setCurrencyCode(paidThisMonth.getCurrency());
            card.setLimit(paidThisMonthBalance);
        }
        card.setLabel(cardInfo.getPppCode());
        card.setExpiry(cardInfo.getCardType());
        card.setAlias(cardInfo.getHolder());
        return card;
    }

    /**
     * Applies the filters in sequence and skips the remaining checks once one fails. A card passes
     * only if every non-null filter matches.
     */
    private boolean matchesFilters(final Card card) {
        boolean matches = true;

        // The type filter passes when any listed kind's toString equals card.getNumber(), which
        // toCard takes from getCardTypeCode(). An empty array passes no card at all.
        if (typeFilters != null) {
            matches = false;
            for (Card.CardKind type : typeFilters) {
                matches = matches || type.toString().equals(card.getNumber());
            }
        }
        // Here card.getCurrency() holds the operative indicator copied in toCard.
        if (matches && stateFilter != null) {
            matches = stateFilter.toString().equals(card.getCurrency());
        }
        // Here card.getProductCode() holds the status copied in toCard.
        if (matches && categoryFilter != null) {
            matches = categoryFilter.toString().equals(card.getProductCode());
        }
        // Urgency compares card.getIssuer(), which is taken from the holder indicator. True keeps
        // only cards whose value is "S" or "E"; false keeps all the others, including a null
        // value.
        if (matches && urgencyFilter != null) {
            boolean excluded;
            if (urgencyFilter) {
                excluded = !"S".equals(card.getIssuer()) && !"E".equals(card.getIssuer());
            } else {
                excluded = "S".equals(card.getIssuer()) || "E".equals(card.getIssuer());
            }

            matches = !excluded;
        }
        return matches;
    }

    public void setTypeFilters(Card.CardKind[] typeFilters) {
        this.typeFilters = typeFilters;
    }

    public void setStateFilter(Card.CancellationState stateFilter) {
        this.stateFilter = stateFilter;
    }

    public void setCategoryFilter(Card.ActivationState categoryFilter) {
        this.categoryFilter = categoryFilter;
    }

    public void setUrgencyFilter(Boolean urgencyFilter) {
        this.urgencyFilter = urgencyFilter;
    }
}
