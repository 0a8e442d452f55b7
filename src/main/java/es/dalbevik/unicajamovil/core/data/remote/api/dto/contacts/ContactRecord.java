package es.dalbevik.unicajamovil.core.data.remote.api.dto.contacts;

import java.io.Serializable;

/**
 * A contact as the services return it: name, phone and email.
 */
public class ContactRecord implements Serializable {

    private String name;

    private String phone;

    private String email;

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getEmail() {
        return email;
    }
}
