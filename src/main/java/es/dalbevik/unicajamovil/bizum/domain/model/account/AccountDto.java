package es.dalbevik.unicajamovil.bizum.domain.model.account;

import java.io.Serializable;

/**
 * Result code of a content upload.
 */
public class AccountDto implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
