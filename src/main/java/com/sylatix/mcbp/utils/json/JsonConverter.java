/*
 * Converts objects of one fixed class to and from JSON with Flexjson, registering the hex codecs
 * so ByteArray fields and primitive byte fields travel as hex strings in both directions.
 */
package com.sylatix.mcbp.utils.json;

import flexjson.JSONDeserializer;
import flexjson.JSONSerializer;

import com.sylatix.mobile_api.bytes.ByteArray;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

public class JsonConverter<T> {

    /**
     * Target class handed to the deserializer; the cast to T in deserialize is unchecked.
     */
    private Class type;

    public JsonConverter(Class<T> type) {
        this.type = type;
    }

    public T deserialize(byte[] payload) {
        final ByteArrayInputStream bis = new ByteArrayInputStream(payload);
        // No charset is given, so the payload bytes are decoded with the platform default charset.
        final InputStreamReader reader = new InputStreamReader(bis);
        JSONDeserializer deserializer = new JSONDeserializer();
        deserializer.use(ByteArray.class, new ByteArrayInstantiator());
        deserializer.use(byte.class, new HexByteInstantiator());
        T obj = (T) deserializer.deserialize(reader, type);
        return obj;
    }

    public String serialize(T obj) {
        JSONSerializer serializer = new JSONSerializer();
        // Excluding every "class" property keeps Flexjson's type hints out of the output.
        serializer.exclude("*.class");
        serializer.transform(new ByteArrayTransformer(), ByteArray.class);
        serializer.transform(new ByteTransformer(), Byte.TYPE);
        // Void values produce no output
        serializer.transform(new NullTransformer(), Void.TYPE);
        return serializer.serialize(obj);
    }
}
