package com.sylatix.mcbp.checks;

import com.sylatix.mcbp.card.ContactlessCard;

/**
 * Allows the card only while its transaction count stays below a fixed limit.
 */
public class TapCountLimit implements CardLimitCheck {
    /**
     * Fixed at 3: transaction counts 0 to 2 pass, 3 or more are refused.
     */
    private int tapLimit = 3;

    @Override
    public boolean isAllowed(ContactlessCard card) {
        return card.getTransactionCount() < tapLimit;
    }
}
