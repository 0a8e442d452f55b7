package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

import com.sylatix.mcbp.utils.errors.state.codes.StateCodeFException;

/**
 * SELECT by name, refused (6A86, wrong P1 P2) unless it selects by DF name the first occurrence
 */
public class StrictSelectRequest extends SelectRequest {

    public StrictSelectRequest(byte[] apdu) {
        super(apdu);
        if (getP1() != 0x04 || getP2() != 0x00) {
            throw new StateCodeFException("Wrong P1 P2");
        }
    }
}
