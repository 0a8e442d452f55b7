package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONObject;

/**
 * The card data of remote (in-app) payments: PAN and PAN sequence number
 */
public class RemotePaymentData {
    private final ByteArray pan;
    private final ByteArray panSequenceNumber;

    public RemotePaymentData(JSONObject json) {
        this.pan = ContactlessPaymentData.hex(json, "PAN");
        this.panSequenceNumber = ContactlessPaymentData.hex(json, "PAN_SequenceNumber");
    }

    public ByteArray getPan() {
        return pan;
    }

    public ByteArray getPanSequenceNumber() {
        return panSequenceNumber;
    }
}
