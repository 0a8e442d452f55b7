package com.sylatix.mcbp.lde;

import com.sylatix.mcbp.card.profile.DigitizedCardProfile;
import com.sylatix.mcbp.utils.errors.crypto.CryptoException;
import com.sylatix.mcbp.utils.errors.profile.InvalidInputException;
import com.sylatix.mobile_api.utils.exceptions.ApiException;

import java.util.Map;

/**
 * The cards of the local store, with the default card of contactless payments
 */
class CardDataManager {
    private final CardDataStore store;
    private final Map<String, DigitizedCardProfile> profiles;
    private final DigitizedCardProfile defaultProfile;

    /**
     * @param defaultDpa Id of the default card, or null
     * @throws ApiException          When the store can't be used
     * @throws InvalidInputException When the default card is not in the store
     */
    CardDataManager(CardDataStore store, String defaultDpa) throws ApiException, CryptoException, InvalidInputException {
        if (store == null) {
            throw new ApiException("No local store");
        }
        this.store = store;
        this.profiles = store.getAllProfiles();
        if (defaultDpa != null && !profiles.containsKey(defaultDpa)) {
            throw new InvalidInputException("Unknown default card " + defaultDpa);
        }
        this.defaultProfile = defaultDpa == null ? null : profiles.get(defaultDpa);
    }
}
