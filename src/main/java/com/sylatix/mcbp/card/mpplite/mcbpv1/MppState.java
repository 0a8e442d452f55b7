package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.FallbackRecordRequest;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.RecordRequest;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.ResponseCommand;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.SelectRequest;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands.TapRequest;
import com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.common.CardState;
import com.sylatix.mcbp.card.profile.InternalData;
import com.sylatix.mcbp.utils.errors.state.CodedStateException;
import com.sylatix.mcbp.utils.errors.state.WrongStateException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeAException;
import com.sylatix.mcbp.utils.errors.state.codes.StateCodeDException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

/**
 * State of a started payment: answers the terminal's commands until the outcome is known, then
 * goes back to idle. SELECT, GET PROCESSING OPTIONS, READ RECORD and, for MASTERCARD, COMPUTE
 * CRYPTOGRAPHIC CHECKSUM; a payment command before the processing options is refused (6985), an
 * unknown one gets 6D00.
 */
class MppState implements PaymentState {
    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);
    /** The card answers COMPUTE CRYPTOGRAPHIC CHECKSUM with its ATC and POS cardholder interaction information */
    private static final byte OPTIONS = 0x01;

    private final StateContext context;
    private final CardSession session;

    MppState(final StateContext context,
             final MppLiteBuffers buffers,
             final MppLiteListener listener,
             final CardProvider provider,
             final boolean isProcessingAllowed,
             final boolean mChip,
             final boolean cardActive,
             final int floorLimit,
             final int cvmLimit,
             final boolean useAc,
             final boolean useFdda,
             final boolean neverResetTc,
             final PaymentCallback callbackPayment,
             final TransactionLimits limits,
             final boolean stepUp,
             final boolean cvmVerified) {
        this.context = context;
        this.session = new CardSession(context.getProfile(), buffers, listener, isProcessingAllowed && cardActive,
                floorLimit, cvmLimit, useAc, callbackPayment, limits, stepUp, cvmVerified);
    }

    @Override
    public byte[] processCommand(final byte[] command, final String tech) {
        final boolean visa = "VISA".equals(tech);
        byte[] response;
        try {
            if (command == null || command.length < 4) {
                throw new StateCodeAException("No command");
            }
            final int ins = command[1] & 0xFF;
            if (ins != 0xA4 && ins != 0xA8 && !session.isProcessingOptionsGiven()) {
                throw new StateCodeAException("No processing options");
            }
            switch (ins) {
                case 0xA4:
                    response = SelectResponseProvider.selectFci(new SelectRequest(command), context.getProfile(), session);
                    break;
                case 0xA8:
                    if (!session.isSelected()) {
                        throw new StateCodeAException("No application selected");
                    }
                    if (visa) {
                        final TapRequest request = new TapRequest(command);
                        session.setProcessingOptions(request.getAmount(), request.getCurrencyCode(), new byte[2],
                                request.getUnpredictableNumber());
                        response = TapProcessor.handleRequestCommand(request, session);
                    } else {
                        final ResponseCommand request = new ResponseCommand(command);
                        session.setProcessingOptions(request.getAmount(), request.getCurrencyCode(),
                                request.getCountryCode(), request.getTransactionCounter());
                        response = TapProcessor.handleResponseCommand(request, session);
                    }
                    break;
                case 0xB2:
                    response = visa ? CardRecordProcessor.readRecordAndComplete(new FallbackRecordRequest(command), session)
                            : CardRecordProcessor.readRecord(new RecordRequest(command), session);
                    break;
                case 0x2A:
                    if (visa) {
                        throw new StateCodeDException("Unsupported command");
                    }
                    final InternalData internal = context.getProfile().getInternalData();
                    response = MppLiteCardFlow.process(new CardState(command,
                            session.getTransactionState().getGpoResponse().getBytes(),
                            session.getTransactionState().getAidResponse().getBytes(),
                            session.getCountry(),
                            internal.getAfl() == null ? new byte[0] : internal.getAfl().getBytes(),
                            internal.getAip() == null ? new byte[0] : internal.getAip().getBytes(),
                            session.getCredentials().getAtc().getBytes(),
                            OPTIONS), session, true);
                    break;
                default:
                    throw new StateCodeDException("Unsupported command");
            }
        } catch (CodedStateException e) {
            logger.debug("pC: " + e.getMessage());
            response = e.getCodeBytes();
        }
        session.complete();
        if (session.isFinished()) {
            session.notifyOutcome();
            context.setState(new IdleState(context));
        }
        return response;
    }

    @Override
    public void startContactlessPayment(MppLiteBuffers buffers, MppLiteListener listener, CardProvider provider,
                                        boolean allowOffline, boolean allowOnline, boolean allowSignatureOffline,
                                        int floorLimit, int cvmLimit, boolean allowRetryOnSlot, boolean allowCancelOnSlot,
                                        boolean allowSkipChoiceBundle, PaymentCallback paymentCallback,
                                        TransactionLimits limits, boolean stepUp, boolean cvmVerified) {
        throw new WrongStateException("Payment already started");
    }

    /**
     * Drops the payment: its keys are wiped and the card goes back to idle
     */
    @Override
    public void cancelPayment() {
        session.getCard().wipe();
        session.getTransactionState().clearSensitiveData();
        context.setState(new IdleState(context));
    }
}
