package com.sylatix.mobile_api.utils;

import com.sylatix.mobile_api.bytes.ByteArray;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Helpers to wipe and read the byte buffers of the engine
 */
public final class ByteUtils {

    private ByteUtils() {
    }

    /**
     * Overwrites the bytes with zeros
     *
     * @return True when any byte was set before the wipe
     */
    public static boolean wipe(byte[] data) {
        if (data == null) {
            return false;
        }
        boolean set = false;
        for (byte b : data) {
            set |= b != 0;
        }
        Arrays.fill(data, (byte) 0);
        return set;
    }

    /**
     * Overwrites the bytes with zeros
     *
     * @return True when any byte was set before the wipe
     */
    public static boolean wipe(ByteArray data) {
        return data != null && wipe(data.getBytes());
    }

    /**
     * Overwrites the bytes with zeros; null is ignored
     */
    public static void clear(ByteArray data) {
        wipe(data);
    }

    /**
     * @return The two bytes as an unsigned number, high byte first
     */
    public static int toInt(byte high, byte low) {
        return ((high & 0xFF) << 8) | (low & 0xFF);
    }

    /**
     * @return The bytes read as ASCII text, or "" for null
     */
    public static String asString(ByteArray data) {
        return data == null ? "" : new String(data.getBytes(), StandardCharsets.US_ASCII);
    }

    /**
     * @return The bytes read as an unsigned big-endian number, or -1 for null or empty data
     */
    public static int toCode(ByteArray data) {
        if (data == null || data.isEmpty()) {
            return -1;
        }
        int code = 0;
        for (byte b : data.getBytes()) {
            code = (code << 8) | (b & 0xFF);
        }
        return code;
    }
}
