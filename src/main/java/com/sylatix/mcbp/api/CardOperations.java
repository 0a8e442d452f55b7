package com.sylatix.mcbp.api;


import java.util.HashMap;
import java.util.Map;

/**
 * Operations on a card: choosing it as the default of a channel, binding the listener of its
 * payments and preparing it for a payment.
 */
public class CardOperations {
    private static final Map<String, com.sylatix.mcbp.listeners.CardSessionListener> listeners = new HashMap<>();

    /**
     * Makes the card the default one for contactless payments
     */
    public static void setDefaultContactlessCard(com.sylatix.mcbp.card.DigitizedCard card, com.sylatix.mcbp.listeners.DefaultCardListener events) {
        if (!card.supportsContactless()) {
            events.onDefaultFailed();
            return;
        }
        f_2.setDefault(card, true);
        events.onDefaultSet();
    }

    /**
     * Makes the card the default one for remote payments
     */
    public static void setDefaultRemoteCard(com.sylatix.mcbp.card.DigitizedCard card) {
        if (!card.supportsRemotePayment())
            throw new IllegalStateException("Remote payment is not supported by card " + card.getDigitizedCardId());
        f_2.setDefault(card, false);
    }

    /**
     * Binds the listener of the payments of the card, null to unbind it
     */
    public static void bindListener(com.sylatix.mcbp.card.DigitizedCard card, com.sylatix.mcbp.listeners.CardSessionListener listener) {
        synchronized (listeners) {
            if (listener == null)
                listeners.remove(card.getDigitizedCardId());
            else
                listeners.put(card.getDigitizedCardId(), listener);
        }
    }

    /**
     * @return The listener bound to the card, or null
     */
    public static com.sylatix.mcbp.listeners.CardSessionListener getListener(com.sylatix.mcbp.card.DigitizedCard card) {
        synchronized (listeners) {
            return listeners.get(card.getDigitizedCardId());
        }
    }

    /**
     * Starts waiting for the first tap of the card: when the terminal asks for an amount that
     * needs the cardholder's verification, callback is told the amount, currency and card.
     */
    public static void startFirstTap(final com.sylatix.mcbp.card.ContactlessCard card,
                                     final com.sylatix.mcbp.listeners.PaymentCallback callback) {
        card.setMppLiteListener(new com.sylatix.mcbp.card.mpplite.MppLiteListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onData(com.sylatix.mcbp.card.mpplite.MppLiteData data) {
            }

            @Override
            public void onDataWithFlag(com.sylatix.mcbp.card.mpplite.MppLiteData data, boolean quickPay) {
                com.sylatix.mcbp.card.mpplite.MppLiteStatus status = data.getStatus();
                if (status != com.sylatix.mcbp.card.mpplite.MppLiteStatus.MAGSTRIPE_FIRST_TAP
                        && status != com.sylatix.mcbp.card.mpplite.MppLiteStatus.MCHIP_FIRST_TAP)
                    return;
                // Amount in minor units and currency as numbers, e.g. "8000" and "978"
                callback.onFirstTap(String.valueOf(com.sylatix.mobile_api.utils.AmountUtils.toNumber(data.getRandom().getBytes())),
                        String.valueOf(com.sylatix.mobile_api.utils.AmountUtils.toNumber(data.getDigest().getBytes())),
                        card.getTokenId(), false);
            }
        });
    }

    /**
     * Prepares the card for a payment: it becomes the card of the current payment
     */
    public static void prepareForPayment(com.sylatix.mcbp.card.DigitizedCard card) {
        f_2.setCurrentCard(card);
    }
}
