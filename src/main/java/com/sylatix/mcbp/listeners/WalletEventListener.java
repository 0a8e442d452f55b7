package com.sylatix.mcbp.listeners;

/**
 * Interface which contains event callbacks related to the wallet.
 *
 */
public interface WalletEventListener {

    /**
     * Signals that a new card was created.
     */
    boolean cardAdded(String cardId);

    /**
     * Signals that a card was deleted.
     */
    boolean cardDeleted(String cardId, String tokenId, String idCardAppInstance, boolean result);

    /**
     * Signals that a card was suspended.
     */
    boolean cardSuspended(String cardId);

    /**
     * Signals that a card was resumed.
     */
    boolean cardResumed(String cardId);

    /**
     * Signals that payment tokens for a card were added.
     */
    boolean paymentTokensAdded(String cardId);

    /**
     * Signals a remote wipe.
     */
    boolean remoteWipe();

    /**
     * Signals that an upgrade is required.
     */
    boolean upgradeRequired();

    /**
     * Signals that a pin was changed.
     */
    boolean pinChanged(String cardId);

    /**
     * Signals an application reset.
     */
    boolean applicationReset();
}
