package com.sylatix.mcbp.checks;

import com.sylatix.mcbp.card.ContactlessCard;

/**
 * Interface to allow the app in charge of the session to perform additional checks to
 * allow the use of the card.
 */
public interface CardLimitCheck {
    /**
     * Returns true when the card is still within its usage limit.
     */
    boolean isAllowed(ContactlessCard card);
}
