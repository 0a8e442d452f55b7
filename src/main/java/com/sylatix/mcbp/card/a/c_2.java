package com.sylatix.mcbp.card.a;

import com.sylatix.mcbp.card.listeners.CardState;

/**
 * Listener of the cardholder verification of a card session
 */
public interface c_2 {
    /**
     * The PIN is requested
     */
    void a(CardState state);

    /**
     * A message of the authenticator
     */
    void a(String message);

    /**
     * The authentication started
     */
    void b();

    /**
     * The authentication failed
     */
    void c();
}
