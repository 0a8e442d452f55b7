/*
 * Writes a single byte as a quoted two-digit uppercase hex string, the form HexByteInstantiator
 * reads back.
 */
package com.sylatix.mcbp.utils.json;

import flexjson.transformer.AbstractTransformer;

import org.apache.commons.codec.binary.Hex;

public class ByteTransformer extends AbstractTransformer {

    @Override
    public Boolean isInline() {
        return false;
    }

    @Override
    public void transform(Object object) {
        byte objectByte = (Byte) object;
        // The byte is wrapped in a one-element array for the codec; for example -1 encodes as "ff"
        // and is then upper-cased to "FF".
        final String encodedHex = Hex.encodeHexString(new byte[]{objectByte});
        final String encodedStr = encodedHex.toUpperCase();
        getContext().writeQuoted(encodedStr);
    }
}
