package es.obvatro.mpa.cms;

import com.sylatix.mcbp.listeners.WalletEventListener;

import es.obvatro.mpa.WalletManager;

/**
 * Keeps the wallet in step with the events the CMS-HCE sends to the SDK
 */
public class CmsCallback implements WalletEventListener {
    @Override
    public boolean cardAdded(String cardId) {
        return true;
    }

    @Override
    public boolean cardDeleted(String cardId, String tokenId, String idCardAppInstance, boolean result) {
        WalletManager.INSTANCE.setCardDeleteReceived(true);
        // The card of the running payment may be the deleted one
        if (WalletManager.INSTANCE.getCard() != null && WalletManager.INSTANCE.getCard().getCard() != null
                && WalletManager.INSTANCE.getCard().getCard().getDigitizedCardId().equalsIgnoreCase(cardId))
            WalletManager.INSTANCE.setCard(null);
        return true;
    }

    @Override
    public boolean cardSuspended(String cardId) {
        return true;
    }

    @Override
    public boolean cardResumed(String cardId) {
        return true;
    }

    @Override
    public boolean paymentTokensAdded(String cardId) {
        return true;
    }

    @Override
    public boolean remoteWipe() {
        return WalletManager.INSTANCE.resetWallet(false);
    }

    @Override
    public boolean upgradeRequired() {
        return true;
    }

    @Override
    public boolean pinChanged(String cardId) {
        return true;
    }

    @Override
    public boolean applicationReset() {
        return WalletManager.INSTANCE.resetWallet(false);
    }
}
