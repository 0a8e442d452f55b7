/*
 * Concrete BaseCard that adds nothing; all behavior comes from BaseCard.
 */
package es.obvatro.mpa.models;

import com.sylatix.mcbp.card.DigitizedCard;

public class WalletCard extends BaseCard {
    public WalletCard(DigitizedCard card) {
        super(card);
    }
}
