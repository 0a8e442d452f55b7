/*
 * Exposes a card's id and converts the entry into a DigitizedCardProfile.
 */
package com.sylatix.mcbp.card.profile;

public interface DigitizedCardLookup {

	String getCardId();

	DigitizedCardProfile toDigitizedCardProfile();

}
