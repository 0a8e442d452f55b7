package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

/**
 * READ RECORD (00 B2 record (SFI << 3 | 4) 00)
 */
public class RecordRequest extends CommandApdu {

    public RecordRequest(byte[] apdu) {
        super(apdu);
    }

    public byte getRecordNumber() {
        return getP1();
    }

    public byte getSfi() {
        return (byte) ((getP2() & 0xFF) >> 3);
    }
}
