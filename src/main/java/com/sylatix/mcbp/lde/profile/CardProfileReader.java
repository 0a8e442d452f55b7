/*
 * Reads card details from a DigitizedCardProfile, mostly from its business logic module, with
 * fixed answers for the VISA card system. The constructor logs the module's brand, icon and layout
 * and builds the CardLayout once; with no module the layout stays null. Both limits that allow
 * skipping the PIN take the first positive value from the M/Chip CVM issuer options, then MPP Lite
 * internal data, else 0.
 */
package com.sylatix.mcbp.lde.profile;

import com.sylatix.mcbp.card.profile.BusinessLogicModule;
import com.sylatix.mcbp.card.profile.DigitizedCardProfile;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.ui.layout.CardLayout;

/**
 * Handles reading significant fields from the DigitizedCardProfile object
 */
public class CardProfileReader {
    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);
    private DigitizedCardProfile profile;
    private CardLayout cardLayout;

    public CardProfileReader(DigitizedCardProfile profile) {

        this.profile = profile;

        BusinessLogicModule blm = profile.getBusinessLogicModule();
        if (blm != null) {
            // A failure in any of the three log lines is logged and printed, and construction
            // still goes on to build the layout below.
            try {
                logger.debug("UIC-BLM-B: " + blm.getBrand());
                logger.debug("UIC-BLM-BI: " + blm.getBrandIcon());
                logger.debug("UIC-BLM-CLD: " + blm.getCardLayoutDescription().toString());
            } catch (Exception e) {
                logger.error("UIC-BLM-e: " + e.getMessage());
                e.printStackTrace();
            }

            this.cardLayout = new CardLayout(blm.getCardLayoutDescription());
        } else
        {
            logger.error("UIC-BLM-e");
        }
 
    }

    public String getCardMetadata() {
        return profile.getCardMetadata();
    }

    public String getCardholderValidators() {
        // For VISA this returns a fixed validator whatever the profile holds; other systems read
        // the module and get null when there is none. contentEquals compares case-sensitively.
        if(getCardSystem().contentEquals("VISA"))
        {
            return "DEVICE_MOBILE_PIN";
        }
        // Default
        BusinessLogicModule blm = profile.getBusinessLogicModule();
        return blm != null ? blm.getCardholderValidators().getCardholderValidators() : null;
    }

    public CardLayout getCardLayout() {
        return cardLayout;
    }

    public boolean isContactlessSupported() {
        // VISA always reports contactless support; other systems use the profile flag.
        if(getCardSystem().contentEquals("VISA"))
        {
            return true;
        }
        // Default
        return profile.getContactlessSupported();
    }



    public boolean isRemotePaymentSupported() {
        return profile.getRemotePaymentSupported();
    }

    public float getPinNotRequiredLowLimit() {
        // Get the data from the M/Chip CVM issuer options if not null, and if contains a value
        if (profile.getBusinessLogicModule() != null && profile.getBusinessLogicModule().getMChipCvmIssuerOptions() != null && profile.getBusinessLogicModule().getMChipCvmIssuerOptions().getPinNotRequiredLowLimit() > 0) {
            return profile.getBusinessLogicModule().getMChipCvmIssuerOptions().getPinNotRequiredLowLimit();

        } else if (profile.getMppLiteModule().getInternalData() != null && profile.getMppLiteModule().getInternalData().getPinNotRequiredLowLimit() > 0) {
            // Fallback to get the data from Mpp Lite internal data
            return profile.getMppLiteModule().getInternalData().getPinNotRequiredLowLimit();

        } else {
            // Set Default value
            return 0;
        }
    }

    public float getPinNotRequiredLimit() {
        // Get the data from the M/Chip CVM issuer options if not null, and if contains a value
        if (profile.getBusinessLogicModule() != null && profile.getBusinessLogicModule().getMChipCvmIssuerOptions() != null && profile.getBusinessLogicModule().getMChipCvmIssuerOptions().getPinNotRequiredLimit() > 0) {
            return profile.getBusinessLogicModule().getMChipCvmIssuerOptions().getPinNotRequiredLimit();

        } else if (profile.getMppLiteModule().getInternalData() != null && profile.getMppLiteModule().getInternalData().getPinNotRequiredLimit() > 0) {
            // Fallback to get the data from Mpp Lite internal data
            return profile.getMppLiteModule().getInternalData().getPinNotRequiredLimit();

        } else {
            // Set Default value
            return 0;
        }
    }

    public String getCardSystem() {
        return profile.getCardSystem();
    }

    public String getBrand() {
        BusinessLogicModule blm = profile.getBusinessLogicModule();
        // Brand and icon are null when the profile has no business logic module.
        return blm != null ? blm.getBrand() : null;
    }

    public String getBrandIcon() {
        BusinessLogicModule blm = profile.getBusinessLogicModule();
        return blm != null ? blm.getBrandIcon() : null;
    }
}
