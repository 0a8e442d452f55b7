package com.sylatix.mcbp.utils;

import com.sylatix.mobile_api.bytes.ByteArray;

/**
 * Creates the buffers of the engine
 */
public final class ValueFactory {

    private ValueFactory() {
    }

    /**
     * @return A new empty buffer
     */
    public static ByteArray create() {
        return ByteArray.wrap(new byte[0]);
    }
}
