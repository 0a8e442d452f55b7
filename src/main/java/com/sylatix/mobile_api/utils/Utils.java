package com.sylatix.mobile_api.utils;

import com.sylatix.mobile_api.bytes.ByteArray;

import java.math.BigInteger;
import java.util.Arrays;

/**
 * Byte helpers of the engine: reading numbers from byte arrays and wiping sensitive data
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Overwrites the content with zeros; null is ignored
     */
    public static void clearByteArray(ByteArray data) {
        if (data != null) {
            data.clear();
        }
    }

    /**
     * Overwrites the content with zeros; null is ignored
     */
    public static void clearBytes(byte[] data) {
        if (data != null) {
            Arrays.fill(data, (byte) 0);
        }
    }

    /**
     * @return True when the two bytes are the status word 9000 (normal processing)
     */
    public static boolean isValid(byte[] statusWord) {
        return statusWord.length == 2 && readShort(statusWord, 0) == (short) 0x9000;
    }

    /**
     * @return The two bytes at offset, high byte first
     */
    public static short readShort(byte[] data, int offset) {
        return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
    }

    /**
     * @return The bytes read as an unsigned big-endian number
     */
    public static BigInteger toBigInteger(byte[] data) {
        return new BigInteger(1, data);
    }
}
