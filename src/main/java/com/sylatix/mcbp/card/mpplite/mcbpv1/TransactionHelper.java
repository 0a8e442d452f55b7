package com.sylatix.mcbp.card.mpplite.mcbpv1;

import com.sylatix.mobile_api.bytes.ByteArray;
import com.sylatix.mobile_api.utils.Utils;

import java.math.BigInteger;
import java.util.Arrays;

enum TransactionHelper {

    INSTANCE;

    /**
     * Initiate status data
     * <ul>
     * <li>Initialize: panRecord</li>
     * </ul>
     */
    static void initStatusData(final TransactionState state) {
        //initialize pan Record
        state.setPanRecord(ByteArray.wrap(new byte[3]));
    }

    /**
     * Check if the provided DC code matches the card key
     *
     * @param dc
     * @return true if valid, false otherwise
     */
    static boolean matchesCardKey(final CardSession card, final byte[] dc) {
        return Arrays.equals(dc, card.getCardKey().getBytes());
    }

    /**
     * Check if the status word is accepted and the stored copy holds one of the expected values
     *
     * @param aStatusWord status word, may be null
     * @param ppseCopy    stored bytes holding the value to check
     * @return boolean
     */
    static boolean isValidStatusWord(final byte[] aStatusWord, final byte[] ppseCopy) {
        boolean prop = false;
        if (aStatusWord == null || Utils.isValid(aStatusWord)) {
            final short sw = Utils.readShort(ppseCopy, 0);
            prop = (sw == 0x4111
                    || sw == 0x4131
                    || sw == 0x4784
                    || sw == 0x7523);
        }

        return prop;
    }

    /**
     * Clear status data
     * <ul>
     * <li>Update: panRecord = empty</li>
     * </ul>
     */
    static void clearStatusData(final TransactionState state) {
        //clear pan Record
        state.setPanRecord(ByteArray.wrap(new byte[]{}));
    }

    /**
     * Check if the card counter is valid
     *
     * @return true if valid, otherwise false
     */
    static boolean isCounterGreater(final CardSession newCard, final byte[] oldCard) {

        // get old counter
        final BigInteger oldTC = Utils.toBigInteger(oldCard);

        // get card counter
        final BigInteger newTC = Utils.toBigInteger(newCard.getTransactionCounter().getBytes());

        // if 2nd tap
        // return true if past counter is bigger than the current card
        // OR if both counters have the same value
        return (!newCard.isFirstTap() && oldTC.compareTo(newTC) > 0)
                || (oldTC.compareTo(newTC) == 0);
    }

    /**
     * Reset status data
     * <ul>
     * <li>Update: panRecord = empty</li>
     * </ul>
     */
    static void resetStatusData(final TransactionState state) {
        state.setPanRecord(ByteArray.wrap(new byte[]{}));
    }
}
