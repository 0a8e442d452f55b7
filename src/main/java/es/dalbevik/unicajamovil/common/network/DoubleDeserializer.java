/*
 * Reads Double fields that may arrive as text with a decimal comma. Blank or null text gives null.
 * Otherwise the trimmed text has each comma replaced by a dot and goes to
 * AmountFormatter.parseOrNull; for example, " 12,5 " becomes "12.5".
 */
package es.dalbevik.unicajamovil.common.network;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import es.dalbevik.unicajamovil.common.util.AmountFormatter;

import java.lang.reflect.Type;

import org.apache.commons.lang3.StringUtils;

public class DoubleDeserializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        String jsonString = json.getAsString();
        Double value = null;

        if (!StringUtils.isAnyBlank(new CharSequence[]{jsonString})) {
            String trimmedValue = jsonString.trim();
            String normalizedValue = trimmedValue.replace(",", ".");
            value = AmountFormatter.parseOrNull(normalizedValue);
        }

        return value;
    }

}
