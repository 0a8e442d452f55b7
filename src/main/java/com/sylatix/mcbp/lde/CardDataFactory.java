/*
 * Enum singleton whose static create method builds a LocalCardDataStore from a context and a key.
 */
package com.sylatix.mcbp.lde;

import android.content.Context;

enum CardDataFactory {
    INSTANCE;

    public static CardDataStore create(Context context, byte[] key) {
        CardDataStore store = new LocalCardDataStore(context, key);
        return store;
    }
}
