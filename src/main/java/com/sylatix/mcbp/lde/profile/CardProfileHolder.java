package com.sylatix.mcbp.lde.profile;

import com.sylatix.mcbp.card.profile.DigitizedCardProfile;
import com.sylatix.mcbp.card.profile.InternalData;
import com.sylatix.mcbp.card.profile.MppLiteModule;
import com.sylatix.mobile_api.ui.layout.CardLayout;

/**
 * Holds and manages the MPPLite Card profile
 */
public class CardProfileHolder {

    private String label;
    private CardProfileReader profileReader;
    private MppLiteWrapper mppLiteWrapper;

    /**
     * The profile must not be null, since its MPP Lite module is read at once. The label can be
     * replaced later through setLabel.
     */
    public CardProfileHolder(String label, DigitizedCardProfile profile) {
        this.setLabel(label);
        this.profileReader = new CardProfileReader(profile);
        this.mppLiteWrapper = new MppLiteWrapper(profile.getMppLiteModule());
    }

    private CardProfileReader getProfileReader() {
        return profileReader;
    }

    private MppLiteWrapper getMppLiteWrapper() {
        return mppLiteWrapper;
    }

    /**
     * Gets the Card Label
     * @return The label
     */
    public String getLabel() {
        return label;
    }

    /**
     * Sets the Card Label
     */
    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Gets the Card Scheme
     * @return the card system
     */
    public String getCardSystem() {
        return profileReader.getCardSystem();
    }

    /**
     * Indicates whether the card supports NFC payments or not
     * @return True if supported, False otherwise
     */
    public boolean isContactlessSupported() {
        return getProfileReader().isContactlessSupported();
    }

    public boolean isRemotePaymentSupported() {
        return getProfileReader().isRemotePaymentSupported();
    }

    /**
     * Gets the Card Layout Description
     */
    public CardLayout getCardLayoutDescription() {
        return getProfileReader().getCardLayout();
    }

    public String getCardMetadata() {
        return profileReader.getCardMetadata();
    }

    /**
     * Gets the card supported Cardholder Validators
     */
    public String getCardholderValidators() {
        // For VISA card systems this is a fixed value rather than the profile's entry.
        return getProfileReader().getCardholderValidators();
    }

    /**
     * Gets the Mpp Lite Module
     * @return The Mpp profile
     */
    public MppLiteModule getMppLiteModule() {
        return getMppLiteWrapper().getMppLiteModule();
    }

    /**
     * Gets the low value limit for running the card without Cardholder Validation
     * @return The value
     */
    public float getPinNotRequiredLowLimit() {
        return getProfileReader().getPinNotRequiredLowLimit();
    }


    /**
     * Gets the limit for running the card without Cardholder Validation
     * @return The value
     */
    public float getPinNotRequiredLimit() {
        return getProfileReader().getPinNotRequiredLimit();
    }

    /**
     * Gets the card's brand
     */
    public String getBrand() {
        return getProfileReader().getBrand();
    }

    /**
     * Gets the Brand Icon
     */
    public String getBrandIcon() {
        return getProfileReader().getBrandIcon();
    }

    /**
     * Checks the card additional processes, or otherwise the GPO responses: true only when
     * the plain entry is missing or empty and both the blocked and unblocked entries are present and not empty
     * @return True if usable, False otherwise
     */
    public boolean hasUsableProcesses() {

        // When either process entry of the internal data is non-null, the internal data alone
        // decides and the GPO responses are never consulted. Example: plain entry empty, blocked
        // and unblocked entries non-empty gives true. Plain entry and blocked entry both null
        // falls through to the GPO check.
        InternalData additionalProcess = getMppLiteModule().getInternalData();
        if (additionalProcess != null) {
            if (getMppLiteModule().getInternalData().getCardAdditionalProcesses() != null || getMppLiteModule().getInternalData().getCardAdditionalProcessesBlocked() != null) {
                // This condition reduces to "the plain entry is present and not empty", which
                // makes the card unusable.
                if (getMppLiteModule().getInternalData().getCardAdditionalProcesses() != null && (getMppLiteModule().getInternalData().getCardAdditionalProcesses() == null || !getMppLiteModule().getInternalData().getCardAdditionalProcesses().isEmpty()))
                    return false;
                else if (getMppLiteModule().getInternalData().getCardAdditionalProcessesBlocked() == null || getMppLiteModule().getInternalData().getCardAdditionalProcessesBlocked().isEmpty())
                    return false;
                else if (getMppLiteModule().getInternalData().getCardAdditionalProcessesUnBlocked() == null || getMppLiteModule().getInternalData().getCardAdditionalProcessesUnBlocked().isEmpty())
                    return false;
                else
                    return true;
            }
        }

        // Reached only when the internal data is null or holds neither a plain nor a blocked
        // entry. The same rule is then applied to the plain, blocked and unblocked GPO responses.
        if (getMppLiteModule().getContactlessPaymentData() != null) {
            if (getMppLiteModule().getContactlessPaymentData().getGpoResponse() != null || getMppLiteModule().getContactlessPaymentData().getGpoResponseBlocked() != null) {
                // As above, this is true only when the plain GPO response is present and not
                // empty.
                if (getMppLiteModule().getContactlessPaymentData().getGpoResponse() != null && (getMppLiteModule().getContactlessPaymentData().getGpoResponse() == null || !getMppLiteModule().getContactlessPaymentData().getGpoResponse().isEmpty()))
                    return false;
                else if (getMppLiteModule().getContactlessPaymentData().getGpoResponseBlocked() == null || getMppLiteModule().getContactlessPaymentData().getGpoResponseBlocked().isEmpty())
                    return false;
                else if (getMppLiteModule().getContactlessPaymentData().getGpoResponseUnBlocked() == null || getMppLiteModule().getContactlessPaymentData().getGpoResponseUnBlocked().isEmpty())
                    return false;
                else
                    return true;
            }
        }

        // Neither source has a plain or blocked entry.
        return false;
    }
}
