package com.sylatix.mobile_api.utils;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Amounts as EMV carries them: numeric (BCD) digits, in minor units
 */
public final class AmountUtils {

    private AmountUtils() {
    }

    /**
     * @return The BCD digits as a number, e.g. 00 00 00 00 19 99 gives 1999
     */
    public static Number toNumber(byte[] bcd) {
        long value = 0;
        for (byte b : bcd) {
            value = value * 100 + ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
        }
        return value;
    }

    /**
     * Overwrites the bytes with zeros; null is ignored
     */
    public static void wipe(ByteArray data) {
        ByteUtils.wipe(data);
    }
}
