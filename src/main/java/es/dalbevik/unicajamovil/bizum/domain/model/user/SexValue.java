package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Portability indicator of a sign-up: 1 = no portability, 2 = portability pending, 0 = unknown.
 */
public class SexValue implements Serializable {

    private int sex;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

}
