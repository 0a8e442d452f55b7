package com.sylatix.mcbp.card.profile;

import org.json.JSONObject;

/**
 * A digitised card profile as the CMS-HCE delivers it (wire format of remotemanagement.mcbpV1)
 */
public class DigitizedCardProfile {
    private final String digitizedCardId;
    private final String cardSystem;
    private final String cardMetadata;
    private final boolean contactlessSupported;
    private final boolean remotePaymentSupported;
    private final MppLiteModule mppLiteModule;
    private final BusinessLogicModule businessLogicModule;

    public DigitizedCardProfile(JSONObject json) {
        this.digitizedCardId = json.optString("digitizedCardId", null);
        this.cardSystem = json.optString("brand", "");
        this.cardMetadata = json.optString("cardMetadata", null);
        this.contactlessSupported = json.optBoolean("contactlessSupported", false);
        this.remotePaymentSupported = json.optBoolean("remotePaymentSupported", false);
        JSONObject module = json.optJSONObject("mppLiteModule");
        this.mppLiteModule = module == null ? null : new MppLiteModule(module);
        JSONObject blm = json.optJSONObject("businessLogicModule");
        this.businessLogicModule = blm == null ? null : new BusinessLogicModule(blm);
    }

    public String getDigitizedCardId() {
        return digitizedCardId;
    }

    /**
     * @return MASTERCARD or VISA
     */
    public String getCardSystem() {
        return cardSystem;
    }

    public String getCardMetadata() {
        return cardMetadata;
    }

    public boolean getContactlessSupported() {
        return contactlessSupported;
    }

    public boolean getRemotePaymentSupported() {
        return remotePaymentSupported;
    }

    public MppLiteModule getMppLiteModule() {
        return mppLiteModule;
    }

    public BusinessLogicModule getBusinessLogicModule() {
        return businessLogicModule;
    }
}
