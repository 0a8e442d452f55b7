package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Result code of a Bizum service call.
 */
public class ValueData implements Serializable {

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
