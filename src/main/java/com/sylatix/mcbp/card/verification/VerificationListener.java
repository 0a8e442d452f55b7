package com.sylatix.mcbp.card.verification;

import com.sylatix.mcbp.card.listeners.CardState;

/**
 * Listener of the cardholder verification of a card session
 */
public interface VerificationListener {
    /**
     * The PIN is requested
     */
    void onPinRequest(CardState state);

    /**
     * A message of the authenticator
     */
    void onAuthenticationMessage(String message);

    /**
     * The authentication started
     */
    void onAuthenticationStarted();

    /**
     * The authentication failed
     */
    void onAuthenticationFailed();
}
