package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONObject;

/**
 * The second application of the card (its own AID, FCI and GPO response)
 */
public class AlternateContactlessPaymentData {
    private final ByteArray aid;
    private final ByteArray paymentFci;
    private final ByteArray gpoResponse;

    public AlternateContactlessPaymentData(JSONObject json) {
        this.aid = ContactlessPaymentData.hex(json, "AID");
        this.paymentFci = ContactlessPaymentData.hex(json, "paymentFCI");
        this.gpoResponse = ContactlessPaymentData.hex(json, "GPO_Response");
    }

    public ByteArray getAid() {
        return aid;
    }

    public ByteArray getPaymentFci() {
        return paymentFci;
    }

    public ByteArray getGpoResponse() {
        return gpoResponse;
    }
}
