/*
 * Writes a ByteArray as a quoted uppercase hex string, the form that ByteArrayInstantiator reads
 * back.
 */
package com.sylatix.mcbp.utils.json;

import flexjson.transformer.AbstractTransformer;

import com.sylatix.mobile_api.bytes.ByteArray;

public class ByteArrayTransformer extends AbstractTransformer {
    public Boolean isInline() {
        return Boolean.valueOf(false);
    }

    public void transform(Object object) {
        getContext().writeQuoted(
                ((ByteArray) object).toHex());
    }
}
