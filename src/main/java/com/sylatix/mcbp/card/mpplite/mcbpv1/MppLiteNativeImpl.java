package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.CardProvider;
import com.sylatix.mcbp.card.PaymentCallback;
import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.mpplite.MppLiteBuffers;
import com.sylatix.mcbp.card.mpplite.MppLiteListener;
import com.sylatix.mcbp.card.mpplite.MppLiteProcessor;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.errors.profile.InvalidProfileException;
import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * The "native" engine. The application ships no native library, so the same MPP Lite session runs
 * on the Java side.
 */
final class MppLiteNativeImpl implements MppLiteProcessor {
    private final MppLiteProcessor session = new MppLiteSession();

    @Override
    public ByteArray deriveValue(ByteArray pcvc3, String label) {
        return session.deriveValue(pcvc3, label);
    }

    @Override
    public void process(MppLiteModule module) throws InvalidProfileException {
        session.process(module);
    }

    @Override
    public void start(MppLiteBuffers card, MppLiteListener listener, CardProvider config, boolean strictIccCheck,
                      boolean mchipSupported, boolean magSupported, int checkAidPriority, int checkPdolData,
                      boolean checkAppMask, boolean singleTap, boolean mppLiteOnlySampled, PaymentCallback callback,
                      TransactionLimits limits, boolean paymentDataLogger, boolean logLevelError) throws InvalidInputException {
        session.start(card, listener, config, strictIccCheck, mchipSupported, magSupported, checkAidPriority, checkPdolData,
                checkAppMask, singleTap, mppLiteOnlySampled, callback, limits, paymentDataLogger, logLevelError);
    }

    @Override
    public void reset() {
        session.reset();
    }
}
