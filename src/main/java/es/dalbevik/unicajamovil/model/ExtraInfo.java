/*
 * Carries a title, a description and a code as three independent strings, serializable like the
 * other models here; nothing links or validates them.
 */
package es.dalbevik.unicajamovil.model;

import java.io.Serializable;

public class ExtraInfo implements Serializable {

    private String title;

    private String description;

    private String code;

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
