package es.dalbevik.unicajamovil.transfer.model2;

/**
 * Sender contact details. All four fields are null until set, and nothing here validates phone or
 * email.
 */
public class TransferParty {
    private String surname;
    private String name;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public String getSurname() {
        return surname;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
