package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

/**
 * SELECT by name (00 A4 04 00 Lc name)
 */
public class SelectRequest extends CommandApdu {

    public SelectRequest(byte[] apdu) {
        super(apdu);
    }

    /**
     * @return The name selected: the PPSE (2PAY.SYS.DDF01) or an AID
     */
    public byte[] getAid() {
        return getData();
    }
}
