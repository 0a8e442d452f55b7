package es.dalbevik.unicajamovil.core.domain.model.contact;

import java.io.Serializable;

/**
 * A contact of the app: name, phone and email, filled from a ContactRecord by RecordMapper.
 */
public class ContactInfo implements Serializable {

    private String name;

    private String phone;

    private String email;

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
