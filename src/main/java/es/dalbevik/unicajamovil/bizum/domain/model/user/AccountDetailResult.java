package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Result code of a portability sign-up.
 */
public class AccountDetailResult implements Serializable {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

}
