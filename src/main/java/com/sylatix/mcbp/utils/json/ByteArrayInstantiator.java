/*
 * Turns a JSON value into a ByteArray by reading its text as hex, so a field written as "0A1B"
 * binds to the two bytes 0A and 1B.
 */
package com.sylatix.mcbp.utils.json;

import flexjson.ObjectBinder;
import flexjson.ObjectFactory;

import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;
import com.sylatix.mobile_api.bytes.ByteArray;

import java.lang.reflect.Type;

public class ByteArrayInstantiator implements ObjectFactory {

    /**
     * The logger instance
     */
    private static final Logger log = LoggerFactory.getInstance().createLogger(null);

    /**
     * {@inheritDoc}
     */
    public Object instantiate(ObjectBinder context, Object value, Type targetType, Class targetBase) {
        // Any failure, including bad hex or a null value, is logged and swallowed, and the field
        // then binds to null.
        try {
            return ByteArray.fromHex(value.toString());
        } catch (Exception e) {
            log.error("i: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
