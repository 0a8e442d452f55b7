/*
 * Holds one content entry read by Gson from JSON, pairing a content string with its identifier
 * under the keys shown.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.dto.session;

import com.google.gson.annotations.SerializedName;

public class ContentItem {
    @SerializedName("contenido") String content;
    @SerializedName("identificadorcontenido") String contentId;

    public String getContent() {
        return content;
    }

    public String getContentId() {
        return contentId;
    }
}
