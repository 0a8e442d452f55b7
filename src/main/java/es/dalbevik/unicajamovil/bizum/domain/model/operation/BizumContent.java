package es.dalbevik.unicajamovil.bizum.domain.model.operation;

import java.io.Serializable;

/**
 * A content downloaded from Bizum (an avatar or an operation photo, Base64).
 */
public class BizumContent implements Serializable {

    private String content;
    private String fileName;
    private String extension;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

}
