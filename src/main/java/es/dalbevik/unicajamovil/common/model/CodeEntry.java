package es.dalbevik.unicajamovil.common.model;

import java.io.Serializable;

/**
 * A code with its description (roles, services and options of the session).
 */
public class CodeEntry implements Serializable {

    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public CodeEntry() {
    }

    public CodeEntry(String code, String description) {
        this.code = code;
        this.description = description;
    }

}
