package es.dalbevik.unicajamovil.bizum.payment;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of descargaContenidoBizum: one stored content (an avatar or an operation photo), Base64.
 */
public class SourceTransferSummary {

    @SerializedName("data")
    String content;

    @SerializedName("nombreFichero")
    String fileName;

    @SerializedName("extensionFichero")
    String extension;

    public String getContent() {
        return content;
    }

    public String getFileName() {
        return fileName;
    }

    public String getExtension() {
        return extension;
    }
}
