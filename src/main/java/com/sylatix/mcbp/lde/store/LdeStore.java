package com.sylatix.mcbp.lde.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.lde.CardRecord;
import com.sylatix.mcbp.lde.data.LdeSessionData;
import com.sylatix.mcbp.remotemanagement.client.events.RemoteManagementEvents.CredentialUsage;
import com.sylatix.mcbp.utils.crypto.CryptoProviderFactory;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.lde.LdeInsertException;
import com.sylatix.mcbp.utils.errors.lde.LdeNotInitializedException;
import com.sylatix.mcbp.utils.errors.lde.LoggingException;
import com.sylatix.mcbp.utils.errors.lde.NoSessionKeysException;
import com.sylatix.mcbp.utils.errors.lde.ProvisioningSukFailedException;
import com.sylatix.mcbp.utils.errors.lde.TransactionStorageLimitException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The local data store of the cards (preferences file MCBP_LDE): the single use keys of each card,
 * what became of each key, the transaction log and the counters of the payments made without PIN
 * (count and amount, checked against the limits of the card).
 */
public class LdeStore {
    /** Records kept in the transaction log */
    public static final int MAX_RECORDS = 100;

    private final SharedPreferences prefs;
    /** The card of the last session loaded: the amounts registered are counted for it */
    private String currentToken;

    public LdeStore(Context context) {
        this.prefs = context.getSharedPreferences("MCBP_LDE", Context.MODE_PRIVATE);
    }

    private void check(String tokenId) throws LdeNotInitializedException, InvalidInputException {
        if (prefs == null) {
            throw new LdeNotInitializedException("Lde not initialized");
        }
        if (tokenId == null || tokenId.isEmpty()) {
            throw new InvalidInputException("No token id");
        }
    }

    private JSONArray keys(String tokenId) {
        try {
            return new JSONArray(prefs.getString("keys_" + tokenId, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * Adds the single use keys the CMS-HCE sent for a card: [{ATC, sessionKey, cardKey}] (hex)
     */
    public synchronized void provisionKeys(String tokenId, JSONArray newKeys) throws JSONException {
        JSONArray keys = keys(tokenId);
        for (int i = 0; i < newKeys.length(); i++) {
            keys.put(newKeys.getJSONObject(i));
        }
        prefs.edit().putString("keys_" + tokenId, keys.toString()).commit();
    }

    /**
     * Sets the limits of the payments without PIN of a card (0: no limit)
     */
    public synchronized void setLimits(String tokenId, int maxCount, float maxAmount) {
        prefs.edit().putInt("maxCount_" + tokenId, maxCount).putFloat("maxAmount_" + tokenId, maxAmount).commit();
    }

    /**
     * Forgets everything about a card
     */
    public synchronized void removeCard(String tokenId) {
        prefs.edit().remove("keys_" + tokenId).remove("maxCount_" + tokenId).remove("maxAmount_" + tokenId)
                .remove("count_" + tokenId).remove("amount_" + tokenId).commit();
    }

    /**
     * Forgets every card, key, counter and record (wallet wipe)
     */
    public synchronized void clear() {
        prefs.edit().clear().commit();
        currentToken = null;
    }

    /**
     * Loads the keys of the next payment of the card: its oldest single use key
     */
    public synchronized LdeSessionData loadSessionData(String tokenId) throws InvalidInputException, NoSessionKeysException,
            CryptoException, LdeNotInitializedException, ProvisioningSukFailedException {
        check(tokenId);
        JSONArray keys = keys(tokenId);
        if (keys.length() == 0) {
            throw new NoSessionKeysException("No single use keys for " + tokenId);
        }
        JSONObject key = keys.optJSONObject(0);
        String atc = key == null ? null : key.optString("ATC", null);
        String sessionKey = key == null ? null : key.optString("sessionKey", null);
        String cardKey = key == null ? null : key.optString("cardKey", null);
        if (atc == null || atc.length() != 4 || sessionKey == null || sessionKey.length() != 32
                || cardKey == null || cardKey.length() != 32) {
            throw new ProvisioningSukFailedException("Invalid single use key");
        }
        currentToken = tokenId;
        ByteArray flag = ByteArray.fromHex(atc);
        ByteArray counter = ByteArray.fromHex("000000000000" + atc);
        ByteArray macKey = ByteArray.fromHex(key.optString("macKey", sessionKey));
        return new LdeSessionData(ByteArray.fromHex(cardKey), ByteArray.fromHex(atc), ByteArray.fromHex(sessionKey), flag,
                counter, macKey, CryptoProviderFactory.getInstance().randomBytes(4));
    }

    /**
     * The single use key identified by nonce (its ATC) has been used: it leaves the store
     */
    public synchronized void saveSessionKeys(String tokenId, ByteArray nonce) throws LdeNotInitializedException, InvalidInputException {
        check(tokenId);
        if (nonce == null) {
            throw new InvalidInputException("No key id");
        }
        JSONArray keys = keys(tokenId);
        for (int i = 0; i < keys.length(); i++) {
            JSONObject key = keys.optJSONObject(i);
            if (key != null && nonce.toHex().equalsIgnoreCase(key.optString("ATC"))) {
                keys.remove(i);
                break;
            }
        }
        prefs.edit().putString("keys_" + tokenId, keys.toString()).commit();
    }

    /**
     * @return The single use keys left for the card
     */
    public synchronized int countTransactions(String tokenId) throws LdeNotInitializedException, InvalidInputException {
        check(tokenId);
        return keys(tokenId).length();
    }

    /**
     * @return The payments made without PIN since the counters were set, and their limits
     */
    public synchronized TransactionLimits getTransactionLimits(String tokenId) {
        return new TransactionLimits(prefs.getInt("count_" + tokenId, 0), prefs.getInt("maxCount_" + tokenId, 0),
                prefs.getFloat("amount_" + tokenId, 0f), prefs.getFloat("maxAmount_" + tokenId, 0f));
    }

    /**
     * Counts one more payment of the amount (major units) for the card of the current session
     */
    public synchronized void updateAmount(float amount) {
        if (currentToken == null) {
            return;
        }
        prefs.edit().putInt("count_" + currentToken, prefs.getInt("count_" + currentToken, 0) + 1)
                .putFloat("amount_" + currentToken, prefs.getFloat("amount_" + currentToken, 0f) + amount).commit();
    }

    /**
     * Same as updateAmount, for the payments started with startContactless
     */
    public void registerAmount(float amount) {
        updateAmount(amount);
    }

    /**
     * Records what became of the single use key with that ATC, to be reported to the CMS-HCE
     */
    public synchronized void insertTransactionStatus(String tokenId, ByteArray atc, CredentialUsage usage)
            throws InvalidInputException, LdeInsertException {
        if (tokenId == null || atc == null || usage == null) {
            throw new InvalidInputException("Missing credential status data");
        }
        if (!prefs.edit().putString("status_" + tokenId + "_" + atc.toHex(), usage.name()).commit()) {
            throw new LdeInsertException("Credential status not stored");
        }
    }

    /**
     * Adds a payment to the transaction log (the oldest go when it is full)
     */
    public synchronized void saveCardRecord(CardRecord record) throws TransactionStorageLimitException, LoggingException,
            LdeNotInitializedException, LdeInsertException {
        if (prefs == null) {
            throw new LdeNotInitializedException("Lde not initialized");
        }
        if (record == null) {
            throw new LoggingException("No record");
        }
        try {
            JSONArray log = new JSONArray(prefs.getString("log", "[]"));
            while (log.length() >= MAX_RECORDS) {
                log.remove(0);
            }
            log.put(record.serialize().toHex());
            if (!prefs.edit().putString("log", log.toString()).commit()) {
                throw new LdeInsertException("Record not stored");
            }
        } catch (JSONException e) {
            throw new LoggingException(e.getMessage());
        }
    }
}
