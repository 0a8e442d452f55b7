package com.sylatix.mcbp.lde;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylatix.mcbp.card.TransactionLimits;
import com.sylatix.mcbp.card.credentials.SingleUseKey;
import com.sylatix.mcbp.card.profile.CardProfileData;
import com.sylatix.mcbp.card.profile.DigitizedCardProfile;
import com.sylatix.mcbp.lde.profile.ResponseData;
import com.sylatix.mcbp.remotemanagement.data.model.RemoteUpdate;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.lde.LdeAlreadyInitializedException;
import com.sylatix.mcbp.utils.errors.lde.LdeInsertException;
import com.sylatix.mcbp.utils.errors.lde.LoggingException;
import com.sylatix.mcbp.utils.errors.lde.ProvisioningSukFailedException;
import com.sylatix.mcbp.utils.errors.lde.TransactionStorageLimitException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mobile_api.bytes.ByteArray;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The local card data store in the preferences file MCBP_LOCAL_STORE: card profiles, their single
 * use keys, limits and transaction records, the accounts of the wallet and the session of the store.
 */
class LocalCardDataStore implements CardDataStore {
    /** Transaction records kept */
    private static final int MAX_RECORDS = 100;

    private final SharedPreferences prefs;

    /**
     * @param key The keys of the store; the session saved by saveSession holds them
     */
    LocalCardDataStore(Context context, byte[] key) {
        this.prefs = context.getSharedPreferences("MCBP_LOCAL_STORE", Context.MODE_PRIVATE);
    }

    private static void require(String value, String what) throws InvalidInputException {
        if (value == null || value.isEmpty()) {
            throw new InvalidInputException("Missing " + what);
        }
    }

    private JSONArray array(String name) {
        try {
            return new JSONArray(prefs.getString(name, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private JSONObject object(String name) {
        try {
            return new JSONObject(prefs.getString(name, "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    @Override
    public Map<String, DigitizedCardProfile> getAllProfiles() throws InvalidInputException {
        Map<String, DigitizedCardProfile> profiles = new HashMap<>();
        for (String id : listIds()) {
            profiles.put(id, getCardProfile(id));
        }
        return profiles;
    }

    @Override
    public void reset() {
        prefs.edit().clear().commit();
    }

    @Override
    public DigitizedCardProfile getCardProfile(String cardId) throws InvalidInputException {
        require(cardId, "card id");
        String json = prefs.getString("profile_" + cardId, null);
        if (json == null) {
            throw new InvalidInputException("Unknown card " + cardId);
        }
        try {
            return new DigitizedCardProfile(new JSONObject(json));
        } catch (JSONException e) {
            throw new InvalidInputException("Invalid profile of " + cardId);
        }
    }

    @Override
    public TransactionLimits getCardInfo(String cardId) {
        JSONObject limits = object("limits_" + cardId);
        return new TransactionLimits(limits.optInt("count"), limits.optInt("maxCount"),
                (float) limits.optDouble("amount", 0), (float) limits.optDouble("maxAmount", 0));
    }

    @Override
    public String getValue(String key) throws InvalidInputException {
        require(key, "key");
        return prefs.getString("value_" + key, null);
    }

    @Override
    public String getIdentifier() {
        String id = prefs.getString("identifier", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("identifier", id).commit();
        }
        return id;
    }

    @Override
    public void storeState(ResponseData responseData) throws InvalidInputException {
        if (responseData == null) {
            throw new InvalidInputException("Missing state");
        }
        require(responseData.getLabel(), "label");
        JSONObject state = new JSONObject();
        try {
            state.put("primary", responseData.getPrimaryData() == null ? null : responseData.getPrimaryData().toHex());
            state.put("secondary", responseData.getSecondaryData() == null ? null : responseData.getSecondaryData().toHex());
        } catch (JSONException e) {
            throw new InvalidInputException(e.getMessage());
        }
        prefs.edit().putString("state_" + responseData.getLabel(), state.toString()).commit();
    }

    @Override
    public ByteArray getDefaultAccount() {
        String id = prefs.getString("default_account", null);
        return id == null ? null : ByteArray.fromHex(id);
    }

    @Override
    public boolean isDefaultAccount(ByteArray accountId) {
        return accountId != null && accountId.toHex().equals(prefs.getString("default_account", null));
    }

    @Override
    public List<SingleUseKey> getSingleUseKeys(String cardId) throws InvalidInputException {
        require(cardId, "card id");
        List<SingleUseKey> keys = new ArrayList<>();
        JSONArray stored = array("suk_" + cardId);
        for (int i = 0; i < stored.length(); i++) {
            JSONObject k = stored.optJSONObject(i);
            keys.add(new SingleUseKey(ByteArray.fromHex(k.optString("ATC")), ByteArray.fromHex(k.optString("sessionKey"))));
        }
        return keys;
    }

    @Override
    public InitState getInitState() {
        return prefs.contains("session") ? InitState.INITIALIZED : InitState.UNINITIALIZED;
    }

    @Override
    public List<CardRecord> getTransactions(String dpaId) throws InvalidInputException {
        require(dpaId, "card id");
        List<CardRecord> records = new ArrayList<>();
        JSONArray stored = array("records");
        for (int i = 0; i < stored.length(); i++) {
            CardRecord record = new CardRecord(ByteArray.fromHex(stored.optString(i)), i);
            if (dpaId.equalsIgnoreCase(record.getIdentifier())) {
                records.add(record);
            }
        }
        return records;
    }

    @Override
    public void setOfflineLimit(float limit) {
        prefs.edit().putFloat("offline_limit", limit).commit();
    }

    @Override
    public void setCumulativeLimit(float limit) {
        prefs.edit().putFloat("cumulative_limit", limit).commit();
    }

    @Override
    public void setThreshold(float threshold) {
        prefs.edit().putFloat("threshold", threshold).commit();
    }

    @Override
    public void setLimits(float offlineLimit, float perTxLimit, int ttl, float cumulativeLimit) throws CryptoException, InvalidInputException {
        for (String id : listIds()) {
            setLimitsFor(id, offlineLimit, perTxLimit, ttl, cumulativeLimit);
        }
    }

    /**
     * The counters of the card start again from zero
     *
     * @param ttl Payments allowed without PIN
     */
    @Override
    public void setLimitsFor(String profileId, float offlineLimit, float perTxLimit, int ttl, float cumulativeLimit)
            throws CryptoException, InvalidInputException {
        require(profileId, "card id");
        JSONObject limits = new JSONObject();
        try {
            limits.put("offlineLimit", offlineLimit);
            limits.put("perTxLimit", perTxLimit);
            limits.put("maxCount", ttl);
            limits.put("maxAmount", cumulativeLimit);
        } catch (JSONException e) {
            throw new InvalidInputException(e.getMessage());
        }
        prefs.edit().putString("limits_" + profileId, limits.toString()).commit();
    }

    @Override
    public void storeValue(String key, String value) throws InvalidInputException {
        require(key, "key");
        prefs.edit().putString("value_" + key, value).commit();
    }

    @Override
    public void storeRemoteUpdate(RemoteUpdate update, String profileId) throws InvalidInputException, LdeInsertException {
        require(profileId, "card id");
        if (update == null) {
            throw new InvalidInputException("Missing update");
        }
        JSONObject stored = new JSONObject();
        try {
            stored.put("type", update.getType());
            stored.put("payload", update.getPayload());
        } catch (JSONException e) {
            throw new InvalidInputException(e.getMessage());
        }
        if (!prefs.edit().putString("update_" + profileId, stored.toString()).commit()) {
            throw new LdeInsertException("Update not stored");
        }
    }

    @Override
    public void applyRemoteUpdate(CardProfileData data, String cardId) throws CryptoException, InvalidInputException, LdeInsertException {
        require(cardId, "card id");
        if (data == null || data.getJson() == null) {
            throw new InvalidInputException("Missing profile");
        }
        try {
            new JSONObject(data.getJson());
        } catch (JSONException e) {
            throw new InvalidInputException("Invalid profile");
        }
        if (!prefs.edit().putString("profile_" + cardId, data.getJson()).remove("update_" + cardId).commit()) {
            throw new LdeInsertException("Profile not stored");
        }
    }

    @Override
    public void saveSession(CardSession session) throws InvalidInputException, LdeAlreadyInitializedException, LdeInsertException {
        if (session == null || session.getPrimaryKey() == null) {
            throw new InvalidInputException("Missing session");
        }
        if (prefs.contains("session")) {
            throw new LdeAlreadyInitializedException("Store already initialized");
        }
        JSONObject stored = new JSONObject();
        try {
            stored.put("id", session.getSessionId());
            stored.put("primary", session.getPrimaryKey().toHex());
            stored.put("tertiary", session.getTertiaryKey() == null ? null : session.getTertiaryKey().toHex());
        } catch (JSONException e) {
            throw new InvalidInputException(e.getMessage());
        }
        if (!prefs.edit().putString("session", stored.toString()).commit()) {
            throw new LdeInsertException("Session not stored");
        }
    }

    @Override
    public void removeKey(String sdwId) throws InvalidInputException {
        require(sdwId, "key reference");
        for (String id : listIds()) {
            JSONArray keys = array("suk_" + id);
            for (int i = 0; i < keys.length(); i++) {
                if (sdwId.equals(keys.optJSONObject(i).optString("reference"))) {
                    keys.remove(i);
                    prefs.edit().putString("suk_" + id, keys.toString()).commit();
                    return;
                }
            }
        }
    }

    @Override
    public void markDeleted(String accountId) throws InvalidInputException {
        require(accountId, "card id");
        prefs.edit().putBoolean("deleted_" + accountId, true).commit();
    }

    @Override
    public void deleteCard(String accountId) throws InvalidInputException {
        require(accountId, "card id");
        JSONArray ids = array("ids");
        for (int i = 0; i < ids.length(); i++) {
            if (accountId.equals(ids.optString(i))) {
                ids.remove(i);
                break;
            }
        }
        prefs.edit().putString("ids", ids.toString()).remove("profile_" + accountId).remove("suk_" + accountId)
                .remove("limits_" + accountId).remove("update_" + accountId).remove("deleted_" + accountId).commit();
    }

    @Override
    public void clearAll() {
        String identifier = prefs.getString("identifier", null);
        prefs.edit().clear().putString("identifier", identifier).commit();
    }

    @Override
    public void setTimestamp(long timestamp) {
        prefs.edit().putLong("timestamp", timestamp).commit();
    }

    @Override
    public ByteArray getAccount(String panId) throws InvalidInputException {
        require(panId, "PAN");
        String account = object("account_" + panId).optString("id", null);
        return account == null ? null : ByteArray.fromHex(account);
    }

    @Override
    public List<String> listIds() {
        List<String> ids = new ArrayList<>();
        JSONArray stored = array("ids");
        for (int i = 0; i < stored.length(); i++) {
            ids.add(stored.optString(i));
        }
        return ids;
    }

    /**
     * @return The single use keys left for the card
     */
    @Override
    public int getCounter(String profileId) throws InvalidInputException {
        require(profileId, "card id");
        return array("suk_" + profileId).length();
    }

    @Override
    public void setDefaultAccount(ByteArray accountId) {
        if (accountId == null) {
            prefs.edit().remove("default_account").commit();
        } else {
            prefs.edit().putString("default_account", accountId.toHex()).commit();
        }
    }

    @Override
    public String getLabelFor(ByteArray panId) {
        return panId == null ? null : object("account_" + panId.toHex()).optString("label", null);
    }

    @Override
    public void removeCard(String identifier) throws InvalidInputException {
        deleteCard(identifier);
    }

    @Override
    public void storeAccount(ByteArray panId, String label, String customName, String dpaId)
            throws InvalidInputException, LdeInsertException {
        if (panId == null) {
            throw new InvalidInputException("Missing PAN");
        }
        require(dpaId, "card id");
        JSONObject account = object("account_" + panId.toHex());
        try {
            account.put("label", label);
            account.put("customName", customName);
            account.put("dpaId", dpaId);
        } catch (JSONException e) {
            throw new InvalidInputException(e.getMessage());
        }
        if (!prefs.edit().putString("account_" + panId.toHex(), account.toString()).commit()) {
            throw new LdeInsertException("Account not stored");
        }
    }

    @Override
    public SingleUseKey getKey(String tokenUniqueReference) throws InvalidInputException, ProvisioningSukFailedException {
        require(tokenUniqueReference, "key reference");
        for (String id : listIds()) {
            JSONArray keys = array("suk_" + id);
            for (int i = 0; i < keys.length(); i++) {
                JSONObject k = keys.optJSONObject(i);
                if (tokenUniqueReference.equals(k.optString("reference"))) {
                    String atc = k.optString("ATC", null);
                    String sessionKey = k.optString("sessionKey", null);
                    if (atc == null || sessionKey == null) {
                        throw new ProvisioningSukFailedException("Invalid single use key");
                    }
                    return new SingleUseKey(ByteArray.fromHex(atc), ByteArray.fromHex(sessionKey));
                }
            }
        }
        return null;
    }

    @Override
    public boolean isInitialized() {
        return getInitState() == InitState.INITIALIZED;
    }

    /**
     * Stores the record of a transaction
     *
     * @return The number of records stored
     */
    @Override
    public long setTimestamp(CardRecord cardRecord) throws LdeInsertException, LoggingException, TransactionStorageLimitException {
        if (cardRecord == null) {
            throw new LoggingException("No record");
        }
        JSONArray records = array("records");
        if (records.length() >= MAX_RECORDS) {
            throw new TransactionStorageLimitException("Transaction log full");
        }
        records.put(cardRecord.serialize().toHex());
        if (!prefs.edit().putString("records", records.toString()).commit()) {
            throw new LdeInsertException("Record not stored");
        }
        return records.length();
    }

    /**
     * Registers the card of an account
     *
     * @return The id of the account: the PAN id
     */
    @Override
    public ByteArray createAccount(String accountId, String contactlessId, String panId) throws InvalidInputException {
        require(accountId, "account id");
        require(panId, "PAN");
        JSONObject account = object("account_" + panId);
        JSONArray ids = array("ids");
        try {
            account.put("id", panId);
            account.put("accountId", accountId);
            account.put("contactlessId", contactlessId);
            boolean known = false;
            for (int i = 0; i < ids.length(); i++) {
                known |= accountId.equals(ids.optString(i));
            }
            if (!known) {
                ids.put(accountId);
            }
        } catch (JSONException e) {
            throw new InvalidInputException(e.getMessage());
        }
        prefs.edit().putString("account_" + panId, account.toString()).putString("ids", ids.toString()).commit();
        return ByteArray.fromHex(panId);
    }

    @Override
    public void storeKey(String dpaId, SingleUseKey key, String tokenUniqueReference) throws InvalidInputException, LdeInsertException {
        require(dpaId, "card id");
        if (key == null) {
            throw new InvalidInputException("Missing key");
        }
        JSONArray keys = array("suk_" + dpaId);
        JSONObject k = new JSONObject();
        try {
            k.put("ATC", key.getAtc().toHex());
            k.put("sessionKey", key.getSessionKey().toHex());
            k.put("reference", tokenUniqueReference);
        } catch (JSONException e) {
            throw new InvalidInputException(e.getMessage());
        }
        keys.put(k);
        if (!prefs.edit().putString("suk_" + dpaId, keys.toString()).commit()) {
            throw new LdeInsertException("Key not stored");
        }
    }
}
