package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

import com.sylatix.mcbp.utils.errors.state.codes.StateCodeEException;

import java.util.Arrays;

/**
 * A command APDU: CLA INS P1 P2 [Lc data] [Le]
 */
public class CommandApdu {
    private final byte[] apdu;
    private final byte[] data;

    /**
     * @throws StateCodeEException (6700) when Lc doesn't match the length of the command
     */
    public CommandApdu(byte[] apdu) {
        if (apdu == null || apdu.length < 4) {
            throw new StateCodeEException("Wrong length");
        }
        this.apdu = apdu;
        if (apdu.length <= 5) {
            data = new byte[0];
        } else {
            final int lc = apdu[4] & 0xFF;
            if (apdu.length != 5 + lc && apdu.length != 6 + lc) {
                throw new StateCodeEException("Wrong length");
            }
            data = Arrays.copyOfRange(apdu, 5, 5 + lc);
        }
    }

    public byte getIns() {
        return apdu[1];
    }

    public byte getP1() {
        return apdu[2];
    }

    public byte getP2() {
        return apdu[3];
    }

    public byte[] getData() {
        return data;
    }
}
