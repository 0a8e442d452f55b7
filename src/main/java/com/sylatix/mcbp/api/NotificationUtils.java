package com.sylatix.mcbp.api;

import com.sylatix.mcbp.card.ContactlessCardImpl;
import com.sylatix.mcbp.listeners.WalletEventListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Remote-management messages of the CMS-HCE (the "mcbp10" pushes): each one changes the card
 * store and is told to the wallet's listeners; and the SDK's notifications.
 */
public class NotificationUtils {
    /**
     * Applies one remote-management message
     *
     * @param raw JSON {event, digitizedCardId, singleUseKeys...}
     * @return False when the message is not understood
     */
    public static boolean handleRawMessage(String raw) {
        try {
            JSONObject m = new JSONObject(raw);
            String event = m.getString("event");
            String cardId = m.optString("digitizedCardId", null);
            ContactlessCardImpl card = f_2.find(cardId);
            switch (event) {
                case "CARD_ADDED":
                    f_2.put(m.getJSONObject("profile"));
                    for (WalletEventListener l : CardSession.listeners())
                        l.cardAdded(m.getJSONObject("profile").getString("digitizedCardId"));
                    return true;
                case "CARD_DELETED":
                    if (card == null)
                        return false;
                    String pan = card.getPan();
                    String alias = f_2.profile(cardId).optString("alias", "");
                    f_2.remove(cardId);
                    for (WalletEventListener l : CardSession.listeners())
                        l.cardDeleted(cardId, pan, alias, true);
                    return true;
                case "CARD_SUSPENDED":
                case "CARD_RESUMED":
                    if (card == null)
                        return false;
                    boolean resumed = event.equals("CARD_RESUMED");
                    f_2.setStatus(cardId, resumed ? 1 : 0);
                    for (WalletEventListener l : CardSession.listeners()) {
                        if (resumed)
                            l.cardResumed(cardId);
                        else
                            l.cardSuspended(cardId);
                    }
                    return true;
                case "TOKENS_ADDED":
                    if (card == null)
                        return false;
                    f_2.lde().provisionKeys(card.getTokenId(), m.getJSONArray("singleUseKeys"));
                    for (WalletEventListener l : CardSession.listeners())
                        l.paymentTokensAdded(cardId);
                    return true;
                case "PIN_CHANGED":
                    for (WalletEventListener l : CardSession.listeners())
                        l.pinChanged(cardId);
                    return true;
                case "REMOTE_WIPE":
                    for (WalletEventListener l : CardSession.listeners())
                        l.remoteWipe();
                    f_2.deleteAll();
                    com.sylatix.mcbp.api.CmsClient.clear();
                    return true;
                case "APP_RESET":
                    for (WalletEventListener l : CardSession.listeners())
                        l.applicationReset();
                    return true;
                case "UPGRADE_REQUIRED":
                    for (WalletEventListener l : CardSession.listeners())
                        l.upgradeRequired();
                    return true;
                default:
                    return false;
            }
        } catch (JSONException | com.sylatix.mcbp.utils.errors.profile.InvalidProfileException e) {
            return false;
        }
    }

    /**
     * Shows a notification of the SDK
     */
    public static void showNotification(String title, String text) {
        new com.sylatix.mcbp.notification.NfcNotifier(com.sylatix.mcbp.f.b_2.k().b(),
                com.sylatix.mcbp.f.b_2.k().getNotificationIcon()).showNotification(title, text);
    }
}
