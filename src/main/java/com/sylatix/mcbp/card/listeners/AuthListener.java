package com.sylatix.mcbp.card.listeners;

/**
 * Progress of the cardholder's fingerprint authentication
 */
public interface AuthListener {
    void onAuthenticationStarted();

    void onAuthenticationFailed();

    void onAuthenticationMessage(String message);
}
