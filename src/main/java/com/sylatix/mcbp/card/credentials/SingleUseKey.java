package com.sylatix.mcbp.card.credentials;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * A single use key of a card: the session key of one transaction and its counter (ATC)
 */
public class SingleUseKey {
    private final ByteArray atc;
    private final ByteArray sessionKey;

    public SingleUseKey(ByteArray atc, ByteArray sessionKey) {
        this.atc = atc;
        this.sessionKey = sessionKey;
    }

    public ByteArray getAtc() {
        return atc;
    }

    public ByteArray getSessionKey() {
        return sessionKey;
    }
}
