package com.sylatix.mcbp.card;

/**
 * The transaction a card is started for: amount in minor units, ISO 4217 currency code and
 * whether the amount is exact.
 */
public class CardProvider {
    private final long amount;
    private final int currency;
    private final boolean exactAmount;

    public CardProvider() {
        this(0, 0, false);
    }

    public CardProvider(long amount, int currency, boolean exactAmount) {
        this.amount = amount;
        this.currency = currency;
        this.exactAmount = exactAmount;
    }

    public long getAmount() {
        return amount;
    }

    public int getCurrency() {
        return currency;
    }

    public boolean isExactAmount() {
        return exactAmount;
    }
}
