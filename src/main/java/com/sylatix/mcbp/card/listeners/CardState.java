package com.sylatix.mcbp.card.listeners;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * State of a card waiting for the cardholder verification
 */
public interface CardState {
    /**
     * @param pin The verification data: the PIN entered, or the one the fingerprint stands for
     */
    void onAuthenticationSucceeded(ByteArray pin);
}
