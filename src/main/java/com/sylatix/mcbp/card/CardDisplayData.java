package com.sylatix.mcbp.card;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Display data of a card (PAN, expiry, alias, images), taken from its profile. It travels in
 * intents, so it keeps the values and the card id rather than the card.
 */
public class CardDisplayData implements Serializable {
    private final String cardId;
    private final String pan;
    private final String expiryDate;
    private final String alias;
    private final String image;
    private final String cardInfo;
    private final int status;
    private final String brand;
    private final String brandIcon;

    public CardDisplayData(DigitizedCard card) {
        JSONObject profile = com.sylatix.mcbp.api.f_2.profile(card.getDigitizedCardId());
        cardId = card.getDigitizedCardId();
        pan = profile.optString("pan", "");
        expiryDate = profile.optString("expiryDate", "");
        alias = profile.optString("alias", null);
        image = profile.optString("cardImage", null);
        cardInfo = profile.optString("cardInfo", null);
        status = profile.optInt("status", 0);
        brand = card.getBrand();
        brandIcon = profile.optString("brandIcon", null);
    }

    /**
     * @return The card, looked up in the store by its id
     */
    public DigitizedCard getCard() {
        for (DigitizedCard card : com.sylatix.mcbp.api.f_2.getCards(true)) {
            if (card.getDigitizedCardId().equals(cardId))
                return card;
        }
        return null;
    }

    /**
     * @return The PAN with all but the last four digits hidden
     */
    public String getMaskedPan() {
        if (pan.length() <= 4)
            return pan;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pan.length() - 4; i++)
            sb.append('*');
        return sb.append(pan.substring(pan.length() - 4)).toString();
    }

    /**
     * @return The full PAN of the token
     */
    public String getPan() {
        return pan;
    }

    /**
     * @return The last four digits shown on the card
     */
    public String getLastDigits() {
        return pan.length() <= 4 ? pan : pan.substring(pan.length() - 4);
    }

    public String getAlias() {
        return alias;
    }

    /**
     * @return Expiry month (MM)
     */
    public String getExpiryMonth() {
        return expiryDate.length() == 4 ? expiryDate.substring(2) : "";
    }

    /**
     * @return Expiry year (YY)
     */
    public String getExpiryYear() {
        return expiryDate.length() == 4 ? expiryDate.substring(0, 2) : "";
    }

    public String getImage() {
        return image;
    }

    /**
     * @return The card information saved as "pan;MM;YY;image", or null
     */
    public String getCardInfo() {
        return cardInfo;
    }

    /**
     * @return Status of the card: 0 suspended, 1 active
     */
    public int getStatus() {
        return status;
    }

    public String getBrand() {
        return brand;
    }

    public String getBrandIcon() {
        return brandIcon;
    }
}
