/*
 * Contract for local card storage: digitized profiles, single-use keys, accounts, transaction
 * records, limits and string key-value pairs, plus an initialization state. CardDataFactory
 * returns a LocalCardDataStore for it, and DefaultCardCache passes that store into a
 * CardDataManager. Most lookups declare InvalidInputException, and most writes also declare
 * LdeInsertException.
 */
package com.sylatix.mcbp.lde;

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

import java.util.List;
import java.util.Map;

interface CardDataStore {
    Map<String, DigitizedCardProfile> getAllProfiles() throws InvalidInputException;
    void reset();
    DigitizedCardProfile getCardProfile(String cardId) throws InvalidInputException;
    TransactionLimits getCardInfo(String cardId);
    String getValue(String key) throws InvalidInputException;

    String getIdentifier();

    void storeState(ResponseData responseData) throws InvalidInputException;

    ByteArray getDefaultAccount();

    boolean isDefaultAccount(ByteArray accountId);

    List<SingleUseKey> getSingleUseKeys(String cardId) throws InvalidInputException;

    /**
     * Returns one of the two InitState values; isInitialized gives a separate boolean answer.
     */
    InitState getInitState();

    List<CardRecord> getTransactions(String dpaId) throws InvalidInputException;

    void setOfflineLimit(float limit);

    void setCumulativeLimit(float limit);

    void setThreshold(float threshold);

    /**
     * Takes the same four values as setLimitsFor but no profile id; ttl is an int while the three
     * limits are floats, and either call may throw CryptoException.
     */
    void setLimits(float offlineLimit, float perTxLimit, int ttl, float cumulativeLimit) throws CryptoException, InvalidInputException;

    void setLimitsFor(String profileId, float offlineLimit, float perTxLimit, int ttl, float cumulativeLimit) throws CryptoException, InvalidInputException;

    void storeValue(String key, String value) throws InvalidInputException;

    void storeRemoteUpdate(RemoteUpdate update, String profileId) throws InvalidInputException, LdeInsertException;

    void applyRemoteUpdate(CardProfileData data, String cardId) throws CryptoException, InvalidInputException, LdeInsertException;

    /**
     * Besides insert failures, this declares LdeAlreadyInitializedException.
     */
    void saveSession(CardSession session) throws InvalidInputException, LdeAlreadyInitializedException, LdeInsertException;

    void removeKey(String sdwId) throws InvalidInputException;

    void markDeleted(String accountId) throws InvalidInputException;

    void deleteCard(String accountId) throws InvalidInputException;

    void clearAll();

    /**
     * Overload taking a raw long and returning nothing; the CardRecord overload below returns a
     * long.
     */
    void setTimestamp(long timestamp);

    ByteArray getAccount(String panId) throws InvalidInputException;

    List<String> listIds();

    int getCounter(String profileId) throws InvalidInputException;

    void setDefaultAccount(ByteArray accountId);

    String getLabelFor(ByteArray panId);

    void removeCard(String identifier) throws InvalidInputException;

    /**
     * Takes the pan id as a ByteArray plus label, custom name and dpaId; createAccount instead
     * builds a ByteArray from three string ids.
     */
    void storeAccount(ByteArray panId, String label, String customName, String dpaId) throws InvalidInputException, LdeInsertException;

    /**
     * Besides bad input, this declares ProvisioningSukFailedException.
     */
    SingleUseKey getKey(String tokenUniqueReference) throws InvalidInputException, ProvisioningSukFailedException;

    boolean isInitialized();

    /**
     * Unlike the long overload, this takes a whole CardRecord, returns a long and declares logging
     * and transaction-storage-limit exceptions.
     */
    long setTimestamp(CardRecord cardRecord) throws LdeInsertException, LoggingException, TransactionStorageLimitException;

    ByteArray createAccount(String accountId, String contactlessId, String panId) throws InvalidInputException;

    void storeKey(String dpaId, SingleUseKey key, String tokenUniqueReference) throws InvalidInputException, LdeInsertException;
}
