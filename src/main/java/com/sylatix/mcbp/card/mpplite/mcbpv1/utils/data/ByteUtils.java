package com.sylatix.mcbp.card.mpplite.mcbpv1.utils.data;

/**
 * Byte helpers of the engine
 */
public final class ByteUtils {
    private ByteUtils() {
    }

    /**
     * @return The two bytes of the char, high byte first (e.g. 0x6985 gives {0x69, 0x85})
     */
    public static byte[] charToByteArray(char value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }
}
