package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONObject;

/**
 * One record of the card file, as READ RECORD returns it
 */
public class Record {
    private final byte sfi;
    private final byte recordNumber;
    private final ByteArray recordValue;

    /**
     * @param json {"SFI": hex, "recordNumber": number, "recordValue": hex}
     */
    public Record(JSONObject json) {
        this.sfi = (byte) Integer.parseInt(json.optString("SFI", "0"), 16);
        this.recordNumber = (byte) json.optInt("recordNumber");
        this.recordValue = ByteArray.fromHex(json.optString("recordValue", ""));
    }

    public byte getSfi() {
        return sfi;
    }

    public byte getRecordNumber() {
        return recordNumber;
    }

    public ByteArray getRecordValue() {
        return recordValue;
    }
}
