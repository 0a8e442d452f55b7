package com.sylatix.mcbp.checks;

import com.sylatix.mcbp.card.ContactlessCard;

/**
 * Interface to allow the app in charge of the session to perform additional checks (e.g. network, geo position, etc) to
 * allow the use of the card.
 */
public interface CardCheck {
    /**
     * Returns true when the card may be used for a payment.
     */
    boolean isAllowed(ContactlessCard card);
}
