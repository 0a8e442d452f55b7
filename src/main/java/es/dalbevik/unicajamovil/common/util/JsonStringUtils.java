package es.dalbevik.unicajamovil.common.util;

import com.google.gson.JsonElement;

public class JsonStringUtils {

    /**
     * @return Un String de un JsonElement extraido sin comillas (del json).
     */
    public static String unquote(JsonElement jsonElement) {
        if (jsonElement.isJsonPrimitive()) {
            return jsonElement.getAsString();
        }
        return jsonElement.toString().substring(1, jsonElement.toString().length() - 1).replace("\\", "");
    }
}
