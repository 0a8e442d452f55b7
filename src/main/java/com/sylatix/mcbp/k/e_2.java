package com.sylatix.mcbp.k;

/**
 * Outcome of a change of the default card
 */
public interface e_2 {
    /**
     * The card is now the default one
     */
    void a();

    /**
     * The change failed
     */
    void b();
}
