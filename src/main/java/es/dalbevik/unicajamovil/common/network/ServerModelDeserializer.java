/*
 * Reads AmountText only from JSON objects; a primitive or an array becomes null. The object is
 * turned back into text and parsed by a fresh plain Gson, which does not re-enter this adapter and
 * applies no custom Double handling inside it.
 */
package es.dalbevik.unicajamovil.common.network;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import es.dalbevik.unicajamovil.core.services.model.AmountText;

import java.lang.reflect.Type;

public class ServerModelDeserializer implements JsonDeserializer<AmountText> {

    @Override
    public AmountText deserialize(
            JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        AmountText value = null;

        if (json.isJsonObject()) {
            String jsonString = json.toString();
            value = new Gson().fromJson(jsonString, AmountText.class);
        }

        return value;
    }

}
