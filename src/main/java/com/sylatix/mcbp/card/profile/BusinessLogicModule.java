package com.sylatix.mcbp.card.profile;

import com.sylatix.mobile_api.card.layout.CardLayoutDescription;

import org.json.JSONObject;

/**
 * The issuer's choices for the card: how it is shown, how the cardholder is verified and the CVM
 * limits of M/Chip
 */
public class BusinessLogicModule {
    private final String brand;
    private final String brandIcon;
    private final CardLayoutDescription cardLayoutDescription;
    private final CardholderValidators cardholderValidators;
    private final CvmIssuerOptions mChipCvmIssuerOptions;

    public BusinessLogicModule(JSONObject json) {
        this.brand = json.optString("brand", null);
        this.brandIcon = json.optString("brandIcon", null);
        JSONObject layout = json.optJSONObject("cardLayoutDescription");
        this.cardLayoutDescription = layout == null ? null
                : new CardLayoutDescription(layout.optString("cardImage", null), layout.optString("textColor", null));
        JSONObject validators = json.optJSONObject("cardholderValidators");
        this.cardholderValidators = new CardholderValidators(validators == null ? null : validators.optString("CVM", null));
        JSONObject options = json.optJSONObject("mChipCvmIssuerOptions");
        this.mChipCvmIssuerOptions = options == null ? null
                : new CvmIssuerOptions((float) options.optDouble("PIN_NotRequiredLowLimit", 0),
                (float) options.optDouble("PIN_NotRequiredLimit", 0));
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandIcon() {
        return brandIcon;
    }

    public CardLayoutDescription getCardLayoutDescription() {
        return cardLayoutDescription;
    }

    public CardholderValidators getCardholderValidators() {
        return cardholderValidators;
    }

    public CvmIssuerOptions getMChipCvmIssuerOptions() {
        return mChipCvmIssuerOptions;
    }

    /**
     * How the cardholder is verified (e.g. DEVICE_MOBILE_PIN)
     */
    public static class CardholderValidators {
        private final String cardholderValidators;

        CardholderValidators(String cardholderValidators) {
            this.cardholderValidators = cardholderValidators;
        }

        public String getCardholderValidators() {
            return cardholderValidators;
        }
    }

    /**
     * Amounts (major units) up to which no PIN is asked
     */
    public static class CvmIssuerOptions {
        private final float pinNotRequiredLowLimit;
        private final float pinNotRequiredLimit;

        CvmIssuerOptions(float pinNotRequiredLowLimit, float pinNotRequiredLimit) {
            this.pinNotRequiredLowLimit = pinNotRequiredLowLimit;
            this.pinNotRequiredLimit = pinNotRequiredLimit;
        }

        public float getPinNotRequiredLowLimit() {
            return pinNotRequiredLowLimit;
        }

        public float getPinNotRequiredLimit() {
            return pinNotRequiredLimit;
        }
    }
}
