package com.sylatix.mcbp.card.profile;

import org.json.JSONObject;

/**
 * The part of the card profile the MPP Lite engine pays with
 */
public class MppLiteModule {
    private final ContactlessPaymentData contactlessPaymentData;
    private final RemotePaymentData remotePaymentData;
    private final InternalData internalData;
    private final CardRiskManagementData cardRiskManagementData;

    /**
     * @param json The "mppLiteModule" of the profile in the wire format of remotemanagement.mcbpV1
     */
    public MppLiteModule(JSONObject json) {
        JSONObject contactless = json.optJSONObject("contactlessPaymentData");
        this.contactlessPaymentData = contactless == null ? null : new ContactlessPaymentData(contactless);
        JSONObject remote = json.optJSONObject("remotePaymentData");
        this.remotePaymentData = remote == null ? null : new RemotePaymentData(remote);
        JSONObject crm = json.optJSONObject("cardRiskManagementData");
        this.cardRiskManagementData = crm == null ? null : new CardRiskManagementData(crm);
        JSONObject internal = json.optJSONObject("internalData");
        if (internal == null) {
            this.internalData = null;
        } else {
            // keys of remotemanagement.mcbpV1.profile.DigitizedCardProfileInternalData
            this.internalData = new InternalData();
            internalData.setAfl(ContactlessPaymentData.hex(internal, "AFL"));
            internalData.setAip(ContactlessPaymentData.hex(internal, "AIP"));
            internalData.setApplicationCurrencyCode(ContactlessPaymentData.hex(internal, "applicationCurrencyCode"));
            internalData.setCardAdditionalProcesses(ContactlessPaymentData.hex(internal, "cardAdditionalProcesses"));
            internalData.setCardAdditionalProcessesBlocked(ContactlessPaymentData.hex(internal, "cardAdditionalProcesses_Blocked"));
            internalData.setCardAdditionalProcessesUnBlocked(ContactlessPaymentData.hex(internal, "cardAdditionalProcesses_Unblocked"));
            internalData.setCardTransactionsQualifiers(ContactlessPaymentData.hex(internal, "CTQ"));
            internalData.setFormFactorIndicator(ContactlessPaymentData.hex(internal, "formFactorIndicator"));
            internalData.setIssuerApplicationData(ContactlessPaymentData.hex(internal, "IAD"));
            internalData.setPanSequenceNumber(ContactlessPaymentData.hex(internal, "PAN_SequenceNumber"));
            internalData.setPinNotRequiredLimit((float) internal.optDouble("PIN_NotRequiredLimit", 0));
            internalData.setPinNotRequiredLowLimit((float) internal.optDouble("PIN_NotRequiredLowLimit", 0));
            internalData.setPinRequiredAccumulatorLimit((float) internal.optDouble("PINRequired_AccumulatorLimit", 0));
            internalData.setPinRequiredCounterLimit(internal.optInt("PINRequired_CounterLimit", 0));
            internalData.setTrack2EquivalentData(ContactlessPaymentData.hex(internal, "track2_equivalentData"));
        }
    }

    public ContactlessPaymentData getContactlessPaymentData() {
        return contactlessPaymentData;
    }

    public RemotePaymentData getRemotePaymentData() {
        return remotePaymentData;
    }

    public InternalData getInternalData() {
        return internalData;
    }

    public CardRiskManagementData getCardRiskManagementData() {
        return cardRiskManagementData;
    }
}
