package com.sylatix.mcbp.card.applet;

/**
 * Cardholder authentication events of a transaction
 */
public interface AuthListener {
    /**
     * The cardholder authentication was cancelled
     */
    void onCancel();

    /**
     * The transaction stopped before the cardholder authentication
     */
    void onStop();
}
