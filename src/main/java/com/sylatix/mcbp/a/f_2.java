package com.sylatix.mcbp.a;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylatix.mcbp.card.b_2;
import com.sylatix.mcbp.card.c_2;
import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * The cards of the wallet: the profiles received from the CMS-HCE, kept in the preferences file
 * MCBP_CARDS, the card selected for the running payment and the default cards of each channel.
 */
public class f_2 {
    private static final String STORE = "MCBP_CARDS";
    private static final String VERSION = "3.1.3";

    private static ArrayList<c_2> cards;
    /** The SDK the cards were loaded for: a new start of the SDK reads the store again */
    private static com.sylatix.mcbp.f.b_2 loadedFor;
    private static b_2 currentCard;
    private static ByteArray pendingVerification;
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

    private static synchronized ArrayList<c_2> cards() {
        if (cards == null || loadedFor != com.sylatix.mcbp.f.b_2.k()) {
            loadedFor = com.sylatix.mcbp.f.b_2.k();
            currentCard = null;
            pendingVerification = null;
            cards = new ArrayList<>();
            try {
                JSONArray stored = new JSONArray(store().getString("cards", "[]"));
                for (int i = 0; i < stored.length(); i++)
                    cards.add(new c_2(stored.getJSONObject(i)));
            } catch (JSONException e) {
                cards.clear();
            }
        }
        return cards;
    }

    /**
     * Writes the cards (with the keys left) back to the store
     */
    public static synchronized void save() {
        JSONArray array = new JSONArray();
        for (c_2 card : cards())
            array.put(card.getProfile());
        store().edit().putString("cards", array.toString()).commit();
    }

    /**
     * Adds a card profile, or replaces the card with the same id
     */
    public static synchronized c_2 put(JSONObject profile) {
        c_2 card = new c_2(profile);
        remove(card.b());
        cards().add(card);
        if (b() == null && card.f())
            defaults().edit().putString("KEY_DEFAULT_CONTACTLESS", card.b()).commit();
        save();
        return card;
    }

    /**
     * Removes a card
     *
     * @return False when no card has that id
     */
    public static synchronized boolean remove(String cardId) {
        for (c_2 card : cards()) {
            if (card.b().equalsIgnoreCase(cardId)) {
                cards().remove(card);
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

    public static synchronized c_2 find(String cardId) {
        if (cardId == null)
            return null;
        for (c_2 card : cards()) {
            if (card.b().equalsIgnoreCase(cardId))
                return card;
        }
        return null;
    }

    static void setDefault(b_2 card, boolean contactless) {
        defaults().edit().putString(contactless ? "KEY_DEFAULT_CONTACTLESS" : "KEY_DEFAULT_REMOTE", card.b()).commit();
    }

    /**
     * @param addExpired Include the expired cards ?
     * @return The cards, or null when the SDK is not ready
     */
    public static ArrayList<b_2> a(boolean addExpired) {
        if (!f())
            return null;
        ArrayList<b_2> result = new ArrayList<>();
        Calendar now = Calendar.getInstance();
        int today = (now.get(Calendar.YEAR) % 100) * 100 + now.get(Calendar.MONTH) + 1;
        for (c_2 card : cards()) {
            String expiry = card.getProfile().optString("expiryDate", "");
            boolean expired = expiry.length() == 4 && Integer.parseInt(expiry) < today;
            if (addExpired || !expired)
                result.add(card);
        }
        return result;
    }

    /**
     * @return The card selected for the current payment, or null
     */
    public static b_2 a() {
        return currentCard;
    }

    /**
     * @return The default card of contactless payments, or null
     */
    public static b_2 b() {
        if (!f())
            return null;
        return find(defaults().getString("KEY_DEFAULT_CONTACTLESS", null));
    }

    /**
     * @return The default card of remote payments, or null
     */
    public static b_2 c() {
        if (!f())
            return null;
        return find(defaults().getString("KEY_DEFAULT_REMOTE", null));
    }

    /**
     * Selects the card of the current payment, null to clear it
     */
    public static void a(b_2 card) {
        if (currentCard != null && currentCard != card)
            currentCard.h();
        currentCard = card;
    }

    /**
     * Sets the cardholder verification data (PIN) for the next transaction, null to clear it
     */
    public static void a(ByteArray verification) {
        pendingVerification = verification;
    }

    /**
     * @return The verification data waiting for the next transaction, or null
     */
    public static ByteArray g() {
        return pendingVerification;
    }

    public static void a(float scaleF) {
        scale = scaleF;
    }

    public static float h() {
        return scale;
    }

    /**
     * Deletes every card and the CMS registration data
     *
     * @return False when the SDK is not ready
     */
    public static synchronized boolean d() {
        if (!f())
            return false;
        if (currentCard != null)
            currentCard.h();
        currentCard = null;
        pendingVerification = null;
        cards = new ArrayList<>();
        store().edit().clear().commit();
        defaults().edit().clear().commit();
        return true;
    }

    /**
     * @return Version of the SDK
     */
    public static String e() {
        return VERSION;
    }

    /**
     * @return The SDK is started and its store can be used
     */
    public static boolean f() {
        return com.sylatix.mcbp.f.b_2.k() != null;
    }
}
