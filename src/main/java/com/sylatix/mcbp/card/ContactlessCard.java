package com.sylatix.mcbp.card;

import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mobile_api.card.layout.CardLayoutDescription;

/**
 * ContactlessCard interface. Defines the methods available to be used with a contactless card
 *
 */
public interface ContactlessCard {

    /**
     * Returns the cardId which corresponds  to the scheme value (MASTERCARD, VISA, etc....)
     *
     * @return The cardId.
     */
    String getCardId();


    /**
     * The implementation throws when contactless is unsupported, the callback is null or no applet
     * is set.
     */
    void setCallback(TransactionCallback callback);

    /**
     * Starts a contactless transaction.
     *
     * @param provider        The provider of the transaction information
     * @param dataAuthBefore  Is data authentication required before the GPO
     * @param cdaBeforeWriteF Is CDA needed before the GPO
     * @param cdaBeforeWriteN Is CDA needed before first GENERATE AC
     * @param enableCallback  Refuses to start when a transaction is already in progress
     */
    void startContactless(CardProvider provider, boolean dataAuthBefore, boolean cdaBeforeWriteF, boolean cdaBeforeWriteN, boolean enableCallback);

    /*
     * Allows adding a listener before a payment is processed (e.g. On Tap and Pay).
     */
    void setMppLiteListener(MppLiteListener listener);

    /**
     * Processes the contactless CAPDU from the card reader and returns the corresponding RAPDU to
     * be sent to the card reader
     *
     * @param cAPDU              The apdu sent by the contactless reader
     * @param allowCvm           Whether the cardholder verification is considered completed
     * @param termSupportApBefWr Whether the payment callbacks are enabled
     * @param callback           The callback to notify about the events during the generation of
     *                           the RAPDU
     * @return the response APDU
     */
    byte[] processApdu(byte[] cAPDU, boolean allowCvm, boolean termSupportApBefWr, PaymentCallback callback);

    /**
     * Returns the identification of the token
     *
     * @return the id associated to the token
     */
    String getTokenId();

    @Deprecated
    CardLayoutDescription getCardStatus();

    String getCardType();

    /**
     * Returns the number of remaining transactions
     *
     * @return the number of remaining transactions
     */
    int getTransactionCount();

    boolean isContactlessSupported();

    boolean isPaymentEnabled();

    /**
     * Clears the in-progress flag, then resets the engine.
     */
    void cancelPayment();

    /**
     * Resets the engine, and reports FAILED to the callback only if a transaction was running.
     */
    void onDeactivated();

    String getApplicationLabel();

    String getCardholderName();

    /**
     * Returns hex from the profile for MASTERCARD or VISA, and null for any other scheme.
     */
    String getPan();

    /**
     * Returns 0 for schemes other than MASTERCARD and VISA.
     */
    int getPanSequenceNumber();

    /**
     * Guards against starting a second payment while one is running.
     */
    boolean isTransactionInProgress();

}
