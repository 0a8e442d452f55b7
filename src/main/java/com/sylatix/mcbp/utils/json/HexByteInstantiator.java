/*
 * Turns a JSON hex string back into one byte by decoding it and keeping only the first decoded
 * byte.
 */
package com.sylatix.mcbp.utils.json;

import flexjson.ObjectBinder;
import flexjson.ObjectFactory;

import org.apache.commons.codec.binary.Hex;
import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

import java.lang.reflect.Type;

public class HexByteInstantiator implements ObjectFactory {

    /**
     * The logger instance
     */
    private static final Logger log = LoggerFactory.getInstance().createLogger(null);

    /**
     * {@inheritDoc}
     */
    public Object instantiate(ObjectBinder context, Object value, Type targetType, Class targetBase) {
        try {
            final char[] charArray = value.toString().toCharArray();
            // Convert the char array to a byte[] array
            final byte[] bArray = Hex.decodeHex(charArray);
            // Only the first byte is used, so "0A1B" yields 10, and "FF" yields -1 because Java
            // bytes are signed; an empty or odd-length string fails and ends in the null return
            // below.
            return bArray[0];
        } catch (Exception e) {
            log.error("i: " + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }
}
