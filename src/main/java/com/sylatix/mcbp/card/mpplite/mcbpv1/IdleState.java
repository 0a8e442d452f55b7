/*
 * Models the payment state in which no contactless payment is running. Cancelling is refused with
 * an exception, and every APDU gets the codec's generic error reply. A start request builds an
 * MppState from all the supplied parameters and installs it in the shared StateContext. Only after
 * that does it notify the listener, so later commands reach the new state.
 */
package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.CharCodec;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.state.WrongStateException;

class IdleState implements PaymentState {

    /**
     * Shared holder of the current state. The same instance is handed to the new MppState, so that
     * state can install further states itself.
     */
    private final StateContext context;

    public IdleState(final StateContext context) {
        this.context = context;
    }

    @Override
    public void cancelPayment() {
        // Nothing is in progress, so cancelling fails loudly instead of being ignored.
        // MppLiteSession.reset reaches this throw whenever the session is still idle.
        throw new WrongStateException("Invalid state for cancelPayment");
    }

    @Override
    public void startContactlessPayment(final MppLiteBuffers buffers,
                                        final MppLiteListener callback,
                                        final CardProvider mppLiteTags,
                                        boolean isProcessingAllowed,
                                        boolean mChip,
                                        final boolean cardActive,
                                        final int indexAc,
                                        final int localIntermediaryAmountLimit,
                                        final boolean useAc,
                                        final boolean useFdda,
                                        final boolean neverResetTc,
                                        final PaymentCallback callbackPayment,
                                        TransactionLimits limits,
                                        boolean  contactlessTransactionLimit,
                                        boolean contactlessCvmLimitFlag
    ) throws InvalidInputException {

        // Parameters pass through unchanged and in the same order. If building the MppState
        // throws, setState and onComplete are both skipped and the context stays in this idle
        // state.
        final MppState state =
                new MppState(context,
                        buffers,
                        callback,
                        mppLiteTags,
                        isProcessingAllowed,
                        mChip,
                        cardActive,
                        indexAc,
                        localIntermediaryAmountLimit,
                        useAc,
                        useFdda,
                        neverResetTc,
                        callbackPayment,
                        limits,
                        contactlessTransactionLimit,
                        contactlessCvmLimitFlag
                );

        context.setState(state);
        //Important to be in MPPState and with valid card data before calling onComplete!
        callback.onComplete();
    }

    @Override
    public byte[] processCommand(final byte[] apdu, final String tech) {
        // With no payment started there is no card data to answer with, so every APDU gets the
        // same error bytes, whatever the technology string.
        return CharCodec.errorResponse();
    }
}
