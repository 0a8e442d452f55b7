package com.sylatix.mcbp.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylatix.mcbp.card.ContactlessCardImpl;
import com.sylatix.mcbp.card.DigitizedCard;
import com.sylatix.mcbp.card.profile.DigitizedCardProfile;
import com.sylatix.mcbp.lde.profile.CardProfileHolder;
import com.sylatix.mcbp.lde.store.LdeStore;
import com.sylatix.mcbp.payment.PendingPaymentHolder;
import com.sylatix.mcbp.utils.errors.profile.InvalidProfileException;
import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * The cards of the wallet: the profiles received from the CMS-HCE, kept in the preferences file
 * MCBP_CARDS (their single use keys and counters in the local data store, LdeStore), the card
 * selected for the running payment and the default cards of each channel.
 */
public class f_2 {
    private static final String STORE = "MCBP_CARDS";
    private static final String VERSION = "3.1.3";

    private static ArrayList<ContactlessCardImpl> cards;
    /** The profile (JSON) of each card, by card id */
    private static Map<String, JSONObject> profiles;
    private static LdeStore ldeStore;
    /** The SDK the cards were loaded for: a new start of the SDK reads the store again */
    private static com.sylatix.mcbp.f.b_2 loadedFor;
    private static DigitizedCard currentCard;
    private static float scale = 1f;

    /**
     * The default cards of each channel, in the preferences the card cache of the SDK reads
     */
    private static SharedPreferences defaults() {
        Context context = com.sylatix.mcbp.f.b_2.k().b();
        return context.getSharedPreferences("PREFERENCE_DEFAULT_CARD", Context.MODE_PRIVATE);
    }

    private static SharedPreferences store() {
        Context context = com.sylatix.mcbp.f.b_2.k().b();
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    private static synchronized ArrayList<ContactlessCardImpl> cards() {
        if (cards == null || loadedFor != com.sylatix.mcbp.f.b_2.k()) {
            loadedFor = com.sylatix.mcbp.f.b_2.k();
            currentCard = null;
            PendingPaymentHolder.setPending(null);
            cards = new ArrayList<>();
            profiles = new HashMap<>();
            ldeStore = new LdeStore(com.sylatix.mcbp.f.b_2.k().b());
            try {
                JSONArray stored = new JSONArray(store().getString("cards", "[]"));
                for (int i = 0; i < stored.length(); i++)
                    load(stored.getJSONObject(i));
            } catch (JSONException | InvalidProfileException e) {
                cards.clear();
                profiles.clear();
            }
        }
        return cards;
    }

    /**
     * Builds the card of a profile, with the engine of the SDK (MPP Lite on Java)
     */
    private static ContactlessCardImpl load(JSONObject profile) throws InvalidProfileException {
        String cardId = profile.optString("digitizedCardId", "");
        ContactlessCardImpl card = new ContactlessCardImpl(new CardProfileHolder(cardId, new DigitizedCardProfile(profile)),
                "java", ldeStore);
        cards.add(card);
        profiles.put(cardId, profile);
        return card;
    }

    /**
     * @return The local data store of the cards
     */
    public static LdeStore lde() {
        cards();
        return ldeStore;
    }

    /**
     * @return The profile (JSON) of the card, or an empty one
     */
    public static synchronized JSONObject profile(String cardId) {
        cards();
        JSONObject profile = cardId == null ? null : profiles.get(cardId);
        return profile == null ? new JSONObject() : profile;
    }

    /**
     * Writes the cards (with the keys left) back to the store
     */
    public static synchronized void save() {
        JSONArray array = new JSONArray();
        for (ContactlessCardImpl card : cards())
            array.put(profiles.get(card.getTokenId()));
        store().edit().putString("cards", array.toString()).commit();
    }

    /**
     * Adds a card profile, or replaces the card with the same id. Its single use keys and the limits
     * of its payments without PIN go to the local data store.
     */
    public static synchronized ContactlessCardImpl put(JSONObject profile) throws JSONException, InvalidProfileException {
        String cardId = profile.getString("digitizedCardId");
        remove(cardId);
        JSONArray keys = (JSONArray) profile.remove("singleUseKeys");
        JSONObject internal = profile.getJSONObject("mppLiteModule").optJSONObject("internalData");
        ContactlessCardImpl card = load(profile);
        if (keys != null)
            ldeStore.provisionKeys(cardId, keys);
        if (internal != null)
            ldeStore.setLimits(cardId, internal.optInt("PINRequired_CounterLimit", 0),
                    (float) internal.optDouble("PINRequired_AccumulatorLimit", 0));
        if (getDefaultContactlessCard() == null && card.isContactlessSupported())
            defaults().edit().putString("KEY_DEFAULT_CONTACTLESS", cardId).commit();
        save();
        return card;
    }

    /**
     * Changes the status of the card (0 suspended, 1 active) as the CMS-HCE orders: the card is
     * built again from its profile
     */
    public static synchronized void setStatus(String cardId, int status) throws JSONException, InvalidProfileException {
        ContactlessCardImpl card = find(cardId);
        if (card == null)
            return;
        JSONObject profile = profiles.get(card.getTokenId());
        profile.put("status", status);
        cards().remove(card);
        ContactlessCardImpl rebuilt = load(profile);
        if (currentCard == card)
            currentCard = rebuilt;
        save();
    }

    /**
     * Removes a card
     *
     * @return False when no card has that id
     */
    public static synchronized boolean remove(String cardId) {
        for (ContactlessCardImpl card : cards()) {
            if (card.getDigitizedCardId().equalsIgnoreCase(cardId)) {
                cards().remove(card);
                profiles.remove(card.getTokenId());
                ldeStore.removeCard(card.getTokenId());
                if (cardId.equals(defaults().getString("KEY_DEFAULT_CONTACTLESS", null)))
                    defaults().edit().remove("KEY_DEFAULT_CONTACTLESS").commit();
                if (cardId.equals(defaults().getString("KEY_DEFAULT_REMOTE", null)))
                    defaults().edit().remove("KEY_DEFAULT_REMOTE").commit();
                if (currentCard == card)
                    currentCard = null;
                save();
                return true;
            }
        }
        return false;
    }

    public static synchronized ContactlessCardImpl find(String cardId) {
        if (cardId == null)
            return null;
        for (ContactlessCardImpl card : cards()) {
            if (card.getDigitizedCardId().equalsIgnoreCase(cardId))
                return card;
        }
        return null;
    }

    static void setDefault(DigitizedCard card, boolean contactless) {
        defaults().edit().putString(contactless ? "KEY_DEFAULT_CONTACTLESS" : "KEY_DEFAULT_REMOTE", card.getDigitizedCardId()).commit();
    }

    /**
     * @param addExpired Include the expired cards ?
     * @return The cards, or null when the SDK is not ready
     */
    public static ArrayList<DigitizedCard> getCards(boolean addExpired) {
        if (!f())
            return null;
        ArrayList<DigitizedCard> result = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int today = (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
        for (ContactlessCardImpl card : cards()) {
            String expiry = profile(card.getTokenId()).optString("expiryDate", "");
            boolean expired = expiry.length() == 4 && Integer.parseInt(expiry) < today;
            if (addExpired || !expired)
                result.add(card);
        }
        return result;
    }

    /**
     * @return The card selected for the current payment, or null
     */
    public static DigitizedCard getCurrentCard() {
        return currentCard;
    }

    /**
     * @return The default card of contactless payments, or null
     */
    public static DigitizedCard getDefaultContactlessCard() {
        if (!f())
            return null;
        return find(defaults().getString("KEY_DEFAULT_CONTACTLESS", null));
    }

    /**
     * @return The default card of remote payments, or null
     */
    public static DigitizedCard getDefaultRemoteCard() {
        if (!f())
            return null;
        return find(defaults().getString("KEY_DEFAULT_REMOTE", null));
    }

    /**
     * Selects the card of the current payment, null to clear it
     */
    public static void setCurrentCard(DigitizedCard card) {
        if (currentCard != null && currentCard != card)
            currentCard.clearSession();
        currentCard = card;
    }

    /**
     * Sets the cardholder verification data (PIN) for the next transaction, null to clear it
     */
    public static void setPendingVerification(ByteArray verification) {
        PendingPaymentHolder.setPending(verification);
    }

    /**
     * @return The verification data waiting for the next transaction, or null
     */
    public static ByteArray getPendingVerification() {
        return PendingPaymentHolder.getPending();
    }

    public static void setScale(float scaleF) {
        scale = scaleF;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Deletes every card and the CMS registration data
     *
     * @return False when the SDK is not ready
     */
    public static synchronized boolean deleteAll() {
        if (!f())
            return false;
        if (currentCard != null)
            currentCard.clearSession();
        currentCard = null;
        PendingPaymentHolder.setPending(null);
        cards();
        ldeStore.clear();
        cards = new ArrayList<>();
        profiles = new HashMap<>();
        store().edit().clear().commit();
        defaults().edit().clear().commit();
        return true;
    }

    /**
     * @return Version of the SDK
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * @return The SDK is started and its store can be used
     */
    public static boolean f() {
        return com.sylatix.mcbp.f.b_2.k() != null;
    }
}
