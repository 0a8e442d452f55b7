/*
 * Mutable byte buffer built from single bytes, chars, hex text or arrays. Every factory copies its
 * input into a private array, but getBytes hands that array out directly, so callers can change
 * the contents in place. Growth through append, concat and ensureCapacity replaces the array with
 * a larger copy of exactly the needed size, and clear zeroes the contents without shrinking them.
 */
package com.sylatix.mobile_api.bytes;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

import java.util.Arrays;

public final class ByteArray {

    /**
     * The logger instance
     */
    private static final Logger log = LoggerFactory.getInstance().createLogger(null);

    private ByteArray(byte b) {
        this.bytes = new byte[1];
        this.bytes[0] = b;
    }

    private ByteArray(char c) {
        byte b0, b1;
        int i = (int) c;

        // The char is split big-endian into high and low bytes, so 'A' (0x0041) gives 00 41.
        b0 = (byte) ((i & 0xFF00) >> 8);
        b1 = (byte) (i & 0x00FF);

        this.bytes = new byte[2];
        this.bytes[0] = b0;
        this.bytes[1] = b1;
    }

    private ByteArray(int size, byte value) {
        this.bytes = new byte[size];
        // A new Java array already holds only zeros, so filling is skipped for zero.
        if (value != 0) {
            for (int i = 0; i < this.bytes.length; i++) {
                this.bytes[i] = value;
            }
        }
    }

    private ByteArray(byte[] data, int length) {
        this.bytes = new byte[length];
        // Copies the first length bytes; a length above data's size makes System.arraycopy throw
        // ArrayIndexOutOfBoundsException.
        System.arraycopy(data, 0, this.bytes, 0, length);
    }

    public static ByteArray fromByte(byte b) {
        return new ByteArray(b);
    }

    public static ByteArray fromChar(char c) {
        return new ByteArray(c);
    }

    public static ByteArray zeros(int length) {
        return new ByteArray(length, (byte) 0);
    }

    public static ByteArray copyOf(ByteArray data) {
        byte[] bytes = data.getBytes();
        return new ByteArray(bytes, bytes.length);
    }

    private ByteArray(String hex) {
        String workingValue = hex;
        // Odd-length text gets a leading zero so the hex decoder sees full pairs: "ABC" becomes
        // "0ABC", giving 0A BC.
        if (hex.length() % 2 != 0) {
            workingValue = "0" + hex;
        }

        try {
            bytes = Hex.decodeHex(workingValue.toCharArray());
        } catch (DecoderException e) {
            log.error("BA: " + e.getMessage());
            // Bad hex digits are logged and rethrown as IllegalArgumentException, so no object is
            // created from them.
            throw new IllegalArgumentException("Invalid HEX String: " + workingValue);
        }
    }

    public static ByteArray fromHex(String hexValue) {
        return new ByteArray(hexValue);
    }

    public static ByteArray wrap(byte[] bytes) {
        return new ByteArray(bytes, bytes.length);
    }

    public static ByteArray wrapLength(byte[] bytes, int len) {
        return new ByteArray(bytes, len);
    }

    public ByteArray slice(int start, int end) {
        // Copies from start inclusive to end exclusive; an end past the length pads with zeros,
        // and a start above end throws.
        byte[] bytes = Arrays.copyOfRange(this.bytes, start, end);
        return new ByteArray(bytes, end - start);
    }

    public String toHex() {
        return new String(Hex.encodeHex(this.bytes)).toUpperCase();
    }

    private byte bytes[];

    public void setByte(int idx, byte b) {
        this.bytes[idx] = b;
    }

    public byte getByte(int idx) {
        return this.bytes[idx];
    }

    public ByteArray append(byte b) {
        int newLength = this.bytes.length;
        // Each append reallocates the array one byte larger before writing at the old length.
        ensureCapacity(this.bytes.length + 1);

        this.bytes[newLength] = b;
        return this;
    }

    public String asString() {
        return new String(this.bytes);
    }

    public boolean contentEquals(ByteArray data) {
        return Arrays.equals(this.bytes, data.getBytes());
    }

    public ByteArray concat(ByteArray data) {
        if (data == null) {
            return this;
        }

        if (data.getBytes() == null) {
            return this;
        }

        ByteArray source = data;
        // Appending to itself copies first, because ensureCapacity swaps in a longer array and
        // reading from that would copy the grown length and overrun it.
        if (data == this) {
            source = new ByteArray(this.bytes, this.bytes.length);
        }

        int oldLength = this.bytes.length;
        ensureCapacity(this.bytes.length + source.length());

        System.arraycopy(source.getBytes(), 0, this.bytes, oldLength, source.length());

        // Wipe the temporary copy made when appending to itself
        if (data == this) {
            source.clear();
        }

        return this;
    }

    public void ensureCapacity(int desiredLength) {
        // Never shrinks: a desired length at or below the current size leaves the array untouched,
        // and new trailing bytes start at zero.
        if (desiredLength > this.bytes.length) {
            byte[] newDataArray = new byte[desiredLength];

            System.arraycopy(this.bytes, 0, newDataArray, 0, this.bytes.length);

            this.bytes = newDataArray;
        }
    }

    public byte[] getBytes() {
        return this.bytes;
    }

    public int length() {
        return this.bytes.length;
    }

    public boolean isEmpty() {
        return this.bytes.length == 0;
    }

    public void clear() {
        if (this.bytes != null) {
            Arrays.fill(this.bytes, (byte) 0);
        }
    }

    @Override
    public String toString() {
        return this.toHex();
    }
}
