package com.sylatix.mcbp.card.mpplite.mcbpv1.apdu.commands;

/**
 * READ RECORD that completes the transaction once every record of the AFL has been read (the
 * records carry the signed dynamic data of fDDA)
 */
public class FallbackRecordRequest extends RecordRequest {

    public FallbackRecordRequest(byte[] apdu) {
        super(apdu);
    }
}
