package com.sylatix.mcbp.listeners;

import com.sylatix.mcbp.card.listeners.CardState;
import com.sylatix.mcbp.transaction.StatusProvider;

/**
 * Events of a card session shown by the payment screens
 */
public interface CardSessionListener {
    /**
     * The card asks for the PIN; it is given back through cardState
     */
    void onPinRequest(CardState cardState);

    /**
     * The fingerprint reader reports a message
     */
    void onAuthenticationMessage(String message);

    /**
     * Fingerprint authentication has started
     */
    void onAuthenticationStarted();

    /**
     * The terminal asks for an online PIN
     */
    void onOnlinePinRequest(StatusProvider statusProvider);

    /**
     * The fingerprint was not recognised
     */
    void onAuthenticationFailed();

    /**
     * The cardholder is verified and the card waits for the second tap
     */
    void onCardholderVerified();

    /**
     * The transaction reached a final status
     */
    void onStatusChanged(StatusProvider status);
}
