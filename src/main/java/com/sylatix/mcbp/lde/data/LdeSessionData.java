package com.sylatix.mcbp.lde.data;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * The keys of one payment, taken from the next single use key of the card
 */
public class LdeSessionData {
    private final ByteArray cardKey;
    private final ByteArray nonce;
    private final ByteArray sessionKey;
    private final ByteArray flagByte;
    private final ByteArray counter;
    private final ByteArray macKey;
    private final ByteArray shortNonce;

    /**
     * @param cardKey    Key the PIN block is enciphered with
     * @param nonce      Identifies the single use key in the store
     * @param sessionKey Session key of the cryptograms
     * @param flagByte   The application transaction counter (ATC, two bytes)
     * @param counter    The ATC on eight bytes
     * @param macKey     Key of the MAC of the record
     * @param shortNonce Four random bytes
     */
    public LdeSessionData(ByteArray cardKey, ByteArray nonce, ByteArray sessionKey, ByteArray flagByte,
                          ByteArray counter, ByteArray macKey, ByteArray shortNonce) {
        this.cardKey = cardKey;
        this.nonce = nonce;
        this.sessionKey = sessionKey;
        this.flagByte = flagByte;
        this.counter = counter;
        this.macKey = macKey;
        this.shortNonce = shortNonce;
    }

    public ByteArray getCardKey() {
        return cardKey;
    }

    public ByteArray getNonce() {
        return nonce;
    }

    public ByteArray getSessionKey() {
        return sessionKey;
    }

    public ByteArray getFlagByte() {
        return flagByte;
    }

    public ByteArray getCounter() {
        return counter;
    }

    public ByteArray getMacKey() {
        return macKey;
    }

    public ByteArray getShortNonce() {
        return shortNonce;
    }
}
