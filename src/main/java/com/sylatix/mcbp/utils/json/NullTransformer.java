/*
 * Transformer that writes nothing for the value it is given, so matched values produce no JSON
 * text.
 */
package com.sylatix.mcbp.utils.json;

import flexjson.transformer.AbstractTransformer;

public class NullTransformer extends AbstractTransformer {

    @Override
    public Boolean isInline() {
        return true;
    }

    @Override
    public void transform(Object object) {
    }
}
