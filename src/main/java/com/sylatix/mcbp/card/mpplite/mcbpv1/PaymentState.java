/*
 * Contract for one payment state: each implementation answers reader commands through
 * processCommand and decides whether a contactless payment may be started or cancelled while it is
 * the current state.
 */
package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;

interface PaymentState {
    /**
     * Takes the raw command bytes plus the command data as a string, and returns the response
     * bytes sent back to the reader.
     */
    byte[] processCommand(byte[] command, String apduDataString);

    /**
     * Declared to throw InvalidInputException; an implementation may also refuse with an unchecked
     * exception, as the invalid state does.
     */
    void startContactlessPayment(MppLiteBuffers apduUtilityService, MppLiteListener transactionHelper,
                                        CardProvider transactionData, boolean allowOffline, boolean allowOnline,
                                        boolean allowSignatureOffline, int fixedTransactionAmount, int currencyCode,
                                        boolean allowRetryOnSlot, boolean allowCancelOnSlot,
                                        boolean allowSkipChoiceBundle,
                                        PaymentCallback paymentCompletionHandler, TransactionLimits allocatedBundle,
                                        boolean isPrecheckRequested,
                                        boolean forceOnlineToOfflineSwitch) throws InvalidInputException;

    void cancelPayment();

}
