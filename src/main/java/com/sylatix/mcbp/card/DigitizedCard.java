package com.sylatix.mcbp.card;

import com.sylatix.mcbp.utils.errors.lde.LdeNotInitializedException;
import com.sylatix.mcbp.utils.errors.lde.NoSessionKeysException;

/**
 * A digitised card as the wallet sees it
 */
public interface DigitizedCard extends ContactlessCard {
    /**
     * @return Brand of the card (MASTERCARD, VISA)
     */
    String getBrand();

    /**
     * @return Digitised card id given by the CMS
     */
    String getDigitizedCardId();

    /**
     * @return Id of the card as the payment screens receive it in "current_card_used"
     */
    String getCardData();

    /**
     * @return Number of single use keys left for payments
     */
    int getSingleUseKeyCount();

    /**
     * @return Contactless payments supported
     */
    boolean supportsContactless();

    /**
     * @return Remote payments supported
     */
    boolean supportsRemotePayment();

    /**
     * Ends any transaction in progress and clears the session of the card
     */
    void clearSession();

    /**
     * @return A contactless transaction is in progress
     */
    boolean isPaymentInProgress();

    /**
     * Starts the contactless mode of the card for the transaction described by provider
     */
    void preparePayment(CardProvider provider, boolean dataAuthBefore, boolean cdaBeforeWriteF, boolean cdaBeforeWriteN,
           boolean enableCallback) throws LdeNotInitializedException, NoSessionKeysException;
}
