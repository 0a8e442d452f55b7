package com.sylatix.mcbp.listeners;

/**
 * Outcome of a change of the default card
 */
public interface DefaultCardListener {
    /**
     * The card is now the default one
     */
    void onDefaultSet();

    /**
     * The change failed
     */
    void onDefaultFailed();
}
