/*
 * Writes each Double as a JSON string produced by AmountFormatter.formatFixed, not as a JSON
 * number. A null value gives null.
 */
package es.dalbevik.unicajamovil.common.network;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import es.dalbevik.unicajamovil.common.util.AmountFormatter;

import java.lang.reflect.Type;

public class DoubleSerializer implements JsonSerializer<Double> {

    @Override
    public JsonElement serialize(Double value, Type typeOfSrc, JsonSerializationContext context) {
        JsonPrimitive primitiveValue = null;

        if (value != null) {
            primitiveValue = new JsonPrimitive(AmountFormatter.formatFixed(value));
        }

        return primitiveValue;
    }

}
