package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * What the card answers a contactless terminal with: the PPSE and payment FCI, the GPO responses,
 * the records and the ICC private key
 */
public class ContactlessPaymentData {
    private final ByteArray aid;
    private final ByteArray ppseFci;
    private final ByteArray paymentFci;
    private final ByteArray gpoResponse;
    private final ByteArray gpoResponseBlocked;
    private final ByteArray gpoResponseUnBlocked;
    private final ByteArray ciacDeclineOnPpms;
    private final ByteArray pinIvCvc3Track2;
    private final Record[] records;
    private final AlternateContactlessPaymentData alternateContactlessPaymentData;
    private final IccPrivateKeyCrtComponents iccPrivateKeyCrtComponents;

    public ContactlessPaymentData(JSONObject json) {
        this.aid = hex(json, "AID");
        this.ppseFci = hex(json, "PPSE_FCI");
        this.paymentFci = hex(json, "paymentFCI");
        this.gpoResponse = hex(json, "GPO_Response");
        this.gpoResponseBlocked = hex(json, "GPO_Response_Blocked");
        this.gpoResponseUnBlocked = hex(json, "GPO_Response_Unblocked");
        this.ciacDeclineOnPpms = hex(json, "CIAC_DeclineOnPpms");
        this.pinIvCvc3Track2 = hex(json, "PIN_IV_CVC3_Track2");
        JSONArray list = json.optJSONArray("records");
        if (list == null) {
            this.records = null;
        } else {
            this.records = new Record[list.length()];
            for (int i = 0; i < list.length(); i++) {
                records[i] = new Record(list.optJSONObject(i));
            }
        }
        JSONObject alternate = json.optJSONObject("alternateContactlessPaymentData");
        this.alternateContactlessPaymentData = alternate == null ? null : new AlternateContactlessPaymentData(alternate);
        JSONObject key = json.optJSONObject("ICC_privateKey");
        if (key == null) {
            this.iccPrivateKeyCrtComponents = null;
        } else {
            this.iccPrivateKeyCrtComponents = new IccPrivateKeyCrtComponents();
            iccPrivateKeyCrtComponents.setP(hex(key, "p"));
            iccPrivateKeyCrtComponents.setQ(hex(key, "q"));
            iccPrivateKeyCrtComponents.setDp(hex(key, "dp"));
            iccPrivateKeyCrtComponents.setDq(hex(key, "dq"));
            iccPrivateKeyCrtComponents.setU(hex(key, "u"));
        }
    }

    /**
     * @return The hex value of the key as bytes, or null when it is absent
     */
    static ByteArray hex(JSONObject json, String key) {
        String value = json.optString(key, null);
        return value == null ? null : ByteArray.fromHex(value);
    }

    public ByteArray getAid() {
        return aid;
    }

    public ByteArray getPpseFci() {
        return ppseFci;
    }

    public ByteArray getPaymentFci() {
        return paymentFci;
    }

    public ByteArray getGpoResponse() {
        return gpoResponse;
    }

    public ByteArray getGpoResponseBlocked() {
        return gpoResponseBlocked;
    }

    public ByteArray getGpoResponseUnBlocked() {
        return gpoResponseUnBlocked;
    }

    public ByteArray getCiacDeclineOnPpms() {
        return ciacDeclineOnPpms;
    }

    public ByteArray getPinIvCvc3Track2() {
        return pinIvCvc3Track2;
    }

    public Record[] getRecords() {
        return records;
    }

    public AlternateContactlessPaymentData getAlternateContactlessPaymentData() {
        return alternateContactlessPaymentData;
    }

    public IccPrivateKeyCrtComponents getIccPrivateKeyCrtComponents() {
        return iccPrivateKeyCrtComponents;
    }
}
