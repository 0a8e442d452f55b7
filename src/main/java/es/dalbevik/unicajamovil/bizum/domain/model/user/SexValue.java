package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Portability indicator of a sign-up: 1 = no portability, 2 = portability pending, 0 = unknown.
 */
public class SexValue implements Serializable {

    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
