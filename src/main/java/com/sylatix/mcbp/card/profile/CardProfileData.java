package com.sylatix.mcbp.card.profile;

/**
 * A change of a card profile sent by the CMS-HCE: the new profile of the card, in the wire format
 * of remotemanagement.mcbpV1
 */
public class CardProfileData {
    private final String json;

    public CardProfileData(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
