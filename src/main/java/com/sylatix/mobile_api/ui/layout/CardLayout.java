package com.sylatix.mobile_api.ui.layout;

import com.sylatix.mobile_api.card.layout.CardLayoutDescription;

/**
 * How a card is drawn on the screens, from the layout description of its profile
 */
public class CardLayout extends CardLayoutDescription {

    public CardLayout(CardLayoutDescription description) {
        super(description == null ? null : description.getCardImage(),
                description == null ? null : description.getTextColor());
    }

    @Override
    public String toString() {
        return getCardImage() + " " + getTextColor();
    }
}
