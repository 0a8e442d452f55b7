package es.obvatro.mpa.models;

import com.sylatix.mcbp.card.b_2;

/**
 * Adds nothing to BaseCard; all behaviour lives there.
 */
public class WalletCard extends BaseCard {
    public WalletCard(b_2 card) {
        super(card);
    }
}
