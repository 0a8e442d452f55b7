package com.sylatix.mcbp.card.verification;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Receives the verification data produced by a card session
 */
public interface VerificationCallback {
    void onVerified(ByteArray data);
}
