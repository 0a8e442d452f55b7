package com.sylatix.mobile_api.utils;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Builds BER-TLV data objects: tag, length (one byte, 81 xx or 82 xx xx), value
 */
public final class TlvEncoder {

    private TlvEncoder() {
    }

    public static byte[] encode(byte[] tag, byte[] value) {
        final int len = value.length;
        final byte[] length;
        if (len < 0x80) {
            length = new byte[]{(byte) len};
        } else if (len <= 0xFF) {
            length = new byte[]{(byte) 0x81, (byte) len};
        } else {
            length = new byte[]{(byte) 0x82, (byte) (len >> 8), (byte) len};
        }
        final byte[] out = new byte[tag.length + length.length + len];
        System.arraycopy(tag, 0, out, 0, tag.length);
        System.arraycopy(length, 0, out, tag.length, length.length);
        System.arraycopy(value, 0, out, tag.length + length.length, len);
        return out;
    }

    public static byte[] encode(byte[] tag, ByteArray value) {
        return encode(tag, value.getBytes());
    }

    public static ByteArray encode(ByteArray tag, ByteArray value) {
        return ByteArray.wrap(encode(tag.getBytes(), value.getBytes()));
    }
}
