package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONObject;

/**
 * Card risk management data: the country of the card
 */
public class CardRiskManagementData {
    private final ByteArray crmCountryCode;

    public CardRiskManagementData(JSONObject json) {
        this.crmCountryCode = ContactlessPaymentData.hex(json, "CRM_CountryCode");
    }

    public ByteArray getCrmCountryCode() {
        return crmCountryCode;
    }
}
