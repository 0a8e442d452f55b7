package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

import com.sylatix.mcbp.utils.errors.state.codes.StateCodeEException;

import java.util.Arrays;

/**
 * GET PROCESSING OPTIONS (80 A8 00 00 Lc 83 L pdol-values)
 */
public class GpoRequest extends CommandApdu {
    private final byte[] pdolValues;

    public GpoRequest(byte[] apdu) {
        super(apdu);
        final byte[] data = getData();
        if (data.length < 2 || (data[0] & 0xFF) != 0x83 || (data[1] & 0xFF) != data.length - 2) {
            throw new StateCodeEException("Wrong length");
        }
        pdolValues = Arrays.copyOfRange(data, 2, data.length);
    }

    /**
     * @return The values of the PDOL, in the order the card asked them
     */
    public byte[] getPdolValues() {
        return pdolValues;
    }

    /**
     * @return length bytes of the PDOL values from offset, or zeros when the terminal sent fewer
     */
    byte[] field(int offset, int length) {
        final byte[] field = new byte[length];
        if (offset < pdolValues.length) {
            System.arraycopy(pdolValues, offset, field, 0, Math.min(length, pdolValues.length - offset));
        }
        return field;
    }

    /**
     * @return Numeric (BCD) digits as a number, e.g. 09 78 gives 978
     */
    static long bcd(byte[] digits) {
        long value = 0;
        for (byte b : digits) {
            value = value * 100 + ((b >> 4) & 0x0F) * 10 + (b & 0x0F);
        }
        return value;
    }

    /**
     * Checks every PDOL value is there
     */
    void requireLength(int length) {
        if (pdolValues.length < length) {
            throw new StateCodeEException("Missing PDOL data");
        }
    }

    byte[] copy(int from, int to) {
        return Arrays.copyOfRange(pdolValues, from, to);
    }
}
