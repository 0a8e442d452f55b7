/*
 * Holds a contact's names, phone and email as Strings. Only email has a setter, so the other three
 * getters return null unless those fields are filled by other means.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Contact details.
 */
public class ContactData {
    private String lastName;
    private String firstName;
    private String phone;
    private String email;

    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getEmail() { return email; }
    public String getPhone() { return phone; }
    public void setEmail(String e) { this.email = e; }
}
