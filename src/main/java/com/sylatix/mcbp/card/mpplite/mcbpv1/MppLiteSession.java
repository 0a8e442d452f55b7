/*
 * Adapts the MppLiteProcessor interface onto a state machine. Each public call reads the current
 * PaymentState from one StateContext and forwards to it, so the result depends on which state the
 * context holds. process stores a profile module in the context and initialises it, and start
 * forwards the payment parameters. deriveValue passes APDU bytes through and wraps the reply,
 * while reset asks the current state to cancel. This class never changes the state itself; the
 * states decide the transitions.
 */
package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.MppLiteProcessor;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Implementation of {@link MppLiteProcessor} that delegates to the current payment state
 */
final class MppLiteSession implements MppLiteProcessor {

    private static final Logger classLogger = LoggerFactory.getInstance().createLogger(null);

    /**
     * Logger bound to this session instance, used to trace resets.
     */
    private final Logger logger;

    public MppLiteSession() {
        logger = LoggerFactory.getInstance().createLogger(this);
        // Each session owns its own StateContext, so two sessions from the factory do not share
        // payment state.
        state = new StateContext();
    }

    /**
     * Holds the current payment state
     */
    private final StateContext state;

    @Override
    public final ByteArray deriveValue(final ByteArray data, final String tech) {
        // The state works on raw bytes: the incoming ByteArray is unwrapped, and the state's reply
        // is wrapped again. In the idle state this reply is the codec error response.
        return ByteArray.wrap(state.getState().processCommand(data.getBytes(), tech));
    }

    @Override
    public final void reset() {
        // Logged before cancelling because the idle state throws WrongStateException from the next
        // line, and the log shows which state refused.
        logger.debug("cancelPayment in state " + state.getState().getClass().getName());
        state.getState().cancelPayment();
    }

    @Override
    public final void start(final MppLiteBuffers buffers,
                      final MppLiteListener callback,
                      final CardProvider mppLiteTags,
                      boolean isProcessingAllowed,
                      boolean mChip,
                      final boolean cardActive,
                      final int indexAC,
                      final int localIntermediaryAmountLimit,
                      final boolean useAC,
                      final boolean useFDDA,
                      final boolean isFDDAEnabled,
                      final PaymentCallback callbackPayment,
                      final TransactionLimits limits,
                      final boolean  contactlessTransactionLimit,
                      final boolean contactlessCvmLimitFlag) throws InvalidInputException {

        // Arguments are matched by position only. The value received as isFDDAEnabled lands in the
        // parameter that IdleState names neverResetTc. An InvalidInputException from the state
        // propagates unchanged to the caller.
        state.getState().startContactlessPayment(buffers,
                callback,
                mppLiteTags,
                isProcessingAllowed,
                mChip,
                cardActive,
                indexAC,
                localIntermediaryAmountLimit,
                useAC,
                useFDDA,
                isFDDAEnabled,
                callbackPayment,
                limits,
                contactlessTransactionLimit,
                contactlessCvmLimitFlag
                );
    }

    @Override
    public final void process(final MppLiteModule profileModule) {
        state.setProfile(profileModule); // set the profile in the shared session
        // Runs after setProfile, so initialisation happens with the new profile already stored in
        // the context.
        state.initialize();
    }
}
