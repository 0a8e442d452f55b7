/*
 * Lazily builds one CardDataManager per process and caches it in a static field. The first call
 * creates a store through CardDataFactory, reads the default contactless id from private shared
 * preferences and passes both to the manager. Later calls return the cached manager and ignore
 * their arguments.
 */
package com.sylatix.mcbp.lde;

import android.content.Context;
import android.content.SharedPreferences;

import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.utils.exceptions.ApiException;

public enum DefaultCardCache {
    INSTANCE;
    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);

    /**
     * Set only on success; once set, later context and key arguments have no effect.
     */
    private static CardDataManager cachedCard = null;

    public static CardDataManager getDefaultCard(Context context, byte[] encryptedLdeKeys) {
        if (cachedCard != null) {
            return cachedCard;
        }

        // Runs only on a cache miss, before the preferences are read.
        CardDataStore dataStore = CardDataFactory.create(context, encryptedLdeKeys);

        try {
            SharedPreferences prefs =
                    context.getSharedPreferences("PREFERENCE_DEFAULT_CARD", Context.MODE_PRIVATE);

            // Null when no default has been stored; the null is passed on to CardDataManager.
            String defaultDpa = prefs.getString("KEY_DEFAULT_CONTACTLESS", null);

            cachedCard = new CardDataManager(dataStore, defaultDpa);
            return cachedCard;

        } catch (ApiException | CryptoException | InvalidInputException e) {
            logger.error("gDMD: "+ e.getMessage());
            // Wraps the checked exception, so callers see a RuntimeException and cachedCard stays
            // null for the next attempt.
            throw new RuntimeException(e);
        }
    }
}
