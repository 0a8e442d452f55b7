package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mcbp.card.mpplite.MppLiteData;
import com.sylatix.mcbp.card.mpplite.MppLiteStatus;
import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * The outcome of a payment, copied from its transaction state when the engine reports it: status,
 * unpredictable number, ATC, cryptogram, date, amount and currency
 */
final class TransactionData implements MppLiteData {
    private final MppLiteStatus status;
    private final ByteArray nonce;
    private final ByteArray counter;
    private final ByteArray cryptogram;
    private final ByteArray date;
    private final ByteArray amount;
    private final ByteArray currency;

    TransactionData(final TransactionState state) {
        this.status = state.getProcessingState();
        this.nonce = copy(state.getCardInfo(), 4);
        this.counter = copy(state.getPpseResponse(), 2);
        this.cryptogram = copy(state.getCardData(), 8);
        this.date = copy(state.getPanSequence(), 3);
        this.amount = copy(state.getGpoResponse(), 6);
        this.currency = copy(state.getAidResponse(), 2);
    }

    /**
     * @return A copy of the value on length bytes (right-aligned, zeros when there is none)
     */
    private static ByteArray copy(ByteArray value, int length) {
        final byte[] out = new byte[length];
        if (value != null) {
            final byte[] in = value.getBytes();
            final int n = Math.min(in.length, length);
            System.arraycopy(in, 0, out, length - n, n);
        }
        return ByteArray.wrap(out);
    }

    @Override
    public MppLiteStatus getStatus() {
        return status;
    }

    /**
     * @return The unpredictable number of the terminal
     */
    @Override
    public ByteArray getNonce() {
        return nonce;
    }

    /**
     * @return The ATC
     */
    @Override
    public ByteArray getCounter() {
        return counter;
    }

    /**
     * @return The cryptogram (or CVC3 values)
     */
    @Override
    public ByteArray getMacKey() {
        return cryptogram;
    }

    /**
     * @return The date of the transaction
     */
    @Override
    public ByteArray getResponse() {
        return date;
    }

    /**
     * @return The amount authorised (BCD, minor units)
     */
    @Override
    public ByteArray getRandom() {
        return amount;
    }

    /**
     * @return The transaction currency
     */
    @Override
    public ByteArray getDigest() {
        return currency;
    }
}
