package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;

import java.util.Arrays;

/**
 * Builds the response APDUs of the card: data followed by a status word (ISO 7816-4)
 */
public enum CharCodec {
    INSTANCE;

    /**
     * @return The data followed by 9000
     */
    public static byte[] encode(byte[] data) throws InvalidInputException {
        if (data == null) {
            throw new InvalidInputException("No response data");
        }
        final byte[] response = Arrays.copyOf(data, data.length + 2);
        response[data.length] = (byte) 0x90;
        response[data.length + 1] = 0x00;
        return response;
    }

    /**
     * Checks that a record or FCI of the profile is well formed BER-TLV and returns it followed by
     * 9000
     */
    public static byte[] decodeRecord(byte[] record) throws InvalidInputException {
        if (record == null || record.length == 0) {
            throw new InvalidInputException("Empty record");
        }
        int i = 0;
        while (i < record.length) {
            if ((record[i] & 0x1F) == 0x1F) {
                do {
                    i++;
                } while (i < record.length && (record[i] & 0x80) != 0);
            }
            i++;
            if (i >= record.length) {
                throw new InvalidInputException("Truncated record");
            }
            int len = record[i++] & 0xFF;
            if (len == 0x81 && i < record.length) {
                len = record[i++] & 0xFF;
            } else if (len == 0x82 && i + 1 < record.length) {
                len = ((record[i] & 0xFF) << 8) | (record[i + 1] & 0xFF);
                i += 2;
            } else if (len > 0x80) {
                throw new InvalidInputException("Invalid length");
            }
            i += len;
        }
        if (i != record.length) {
            throw new InvalidInputException("Invalid record length");
        }
        return encode(record);
    }

    /**
     * @return 9000 alone: the command succeeded with no data
     */
    public static byte[] empty() {
        return sw(0x9000);
    }

    /**
     * @return 9000 alone, for a READ RECORD of a record the profile doesn't hold
     */
    public static byte[] emptyValue() {
        return sw(0x9000);
    }

    /**
     * @return 6985 (conditions of use not satisfied), answered in a state where no payment can run
     */
    public static byte[] emptyResponse() {
        return sw(0x6985);
    }

    /**
     * @return 6985 (conditions of use not satisfied), for a command received before a payment was started
     */
    public static byte[] errorResponse() {
        return sw(0x6985);
    }

    /**
     * @return 6985 (conditions of use not satisfied), when the payment could not be started
     */
    public static byte[] failureResponse() {
        return sw(0x6985);
    }

    /**
     * @return 6A82 (file not found)
     */
    public static byte[] fileNotFoundResponse() {
        return sw(0x6A82);
    }

    /**
     * @return 6A82 (file not found), for the SELECT of an application the card doesn't have
     */
    public static byte[] notFoundResponse() {
        return sw(0x6A82);
    }

    /**
     * @return 6986 (command not allowed): the cardholder must verify on the phone and tap again
     */
    public static byte[] firstTapResponse() {
        return sw(0x6986);
    }

    private static byte[] sw(int sw) {
        return new byte[]{(byte) (sw >> 8), (byte) sw};
    }
}
