package com.sylatix.mobile_api.card.layout;

/**
 * How a card is drawn: its image and the colour of the texts on it
 */
public class CardLayoutDescription {
    private final String cardImage;
    private final String textColor;

    public CardLayoutDescription(String cardImage, String textColor) {
        this.cardImage = cardImage;
        this.textColor = textColor;
    }

    public String getCardImage() {
        return cardImage;
    }

    public String getTextColor() {
        return textColor;
    }
}
