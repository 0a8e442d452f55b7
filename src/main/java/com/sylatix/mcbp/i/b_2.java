package com.sylatix.mcbp.i;

import com.sylatix.mcbp.card.listeners.CardState;
import com.sylatix.mcbp.transaction.StatusProvider;

/**
 * Events of a card session shown by the payment screens
 */
public interface b_2 {
    /**
     * The card asks for the PIN; it is given back through cardState
     */
    void a(CardState cardState);

    /**
     * The fingerprint reader reports a message
     */
    void a(String message);

    /**
     * Fingerprint authentication has started
     */
    void b();

    /**
     * The terminal asks for an online PIN
     */
    void b(StatusProvider statusProvider);

    /**
     * The fingerprint was not recognised
     */
    void c();

    /**
     * The cardholder is verified and the card waits for the second tap
     */
    void a();

    /**
     * The transaction reached a final status
     */
    void a(StatusProvider status);
}
