package es.dalbevik.unicajamovil.app.domain.model.confirmation;

import java.io.Serializable;

/**
 * Result code of a session call.
 */
public class Confirmation implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The value handed to the listener: the result code.
     */
    public String build() {
        return code;
    }

}
