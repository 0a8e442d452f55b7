package com.sylatix.mcbp.listeners;

/**
 * Defines methods that are invoked to manage firstTap payment information to update the UI
 */
public interface PaymentCallback {

    /**
     * noPinCounter is passed straight to the first-tap activity.
     */
    void onFirstTap(String amount, String currency, String currentCardUsed, boolean noPinCounter);
}
