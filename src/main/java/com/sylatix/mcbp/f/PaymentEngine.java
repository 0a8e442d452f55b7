package com.sylatix.mcbp.f;

/**
 * Switch of the contactless payment engine
 */
public class PaymentEngine {
    private boolean enabled;

    /**
     * Activates contactless payments
     *
     * @param reset Also end the session of the card selected for the current payment
     * @throws IllegalStateException when the card store cannot be used
     */
    public synchronized void enable(boolean reset) {
        if (!com.sylatix.mcbp.api.f_2.f())
            throw new IllegalStateException("SDK not started");
        // Opening the card list checks the store can be read
        if (com.sylatix.mcbp.api.f_2.getCards(true) == null)
            throw new IllegalStateException("Card store not available");
        if (reset && com.sylatix.mcbp.api.f_2.getCurrentCard() != null)
            com.sylatix.mcbp.api.f_2.getCurrentCard().clearSession();
        enabled = true;
    }

    /**
     * @return Payments may be started from the app (they are not blocked by the settings)
     */
    public boolean isDirectPaymentAvailable() {
        return com.sylatix.mcbp.f.b_2.k() != null && !com.sylatix.mcbp.f.b_2.k().getSettings().isDirectPaymentBlocked();
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }
}
