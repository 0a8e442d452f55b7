/*
 * Payment state in which no payment can run: every reader command gets the same empty response,
 * and any attempt to start or cancel a contactless payment throws WrongStateException.
 */
package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CharCodec;
import com.sylatix.mcbp.utils.errors.state.WrongStateException;

class InvalidPaymentState implements PaymentState {

    private final StateContext context;

    public InvalidPaymentState(final StateContext context) {
        this.context = context;
    }

    @Override
    public byte[] processCommand(byte[] command, String apduDataString) {
        // The command bytes and data string are ignored, so the reply is identical whatever the
        // reader sends.
        return CharCodec.emptyResponse();
    }

    @Override
    public void startContactlessPayment(MppLiteBuffers apduUtilityService,
            MppLiteListener transactionHelper, CardProvider transactionData,
            boolean allowOffline, boolean allowOnline, boolean allowSignatureOffline,
            int fixedTransactionAmount, int currencyCode,
            boolean allowRetryOnSlot, boolean allowCancelOnSlot,
            boolean allowSkipChoiceBundle,PaymentCallback paymentCompletionHandler, TransactionLimits allocatedBundle,
            boolean isPrecheckRequested,
            boolean forceOnlineToOfflineSwitch
            ) {
        // None of the arguments are read; callers must move to another state before a payment can
        // begin here.
        throw new WrongStateException("Invalid State for startContactLessPayment");
    }

    @Override
    public void cancelPayment(){
        // Cancelling is refused in this state too, so there is no payment to stop.
        throw new WrongStateException("Invalid State for cancelPayment");
    }

}
