/*
 * Serializable record of a recipient's name, surname, document number, phone, email and postal
 * address, each a String kept exactly as set. Nothing checks formats, so email, phone or postal
 * code may hold any text, or null, which every field starts as. Statement holds its movements as a
 * list of this type.
 */
package es.dalbevik.unicajamovil.transfer.model;

import java.io.Serializable;

/**
 * Recipient data.
 */
public class Recipient implements Serializable {
    private String name;
    private String surname;
    private String documentNumber;
    private String phone;
    private String email;
    private String address;
    private String city;
    private String postalCode;

    public String getSurname() { return surname; }
    public void setCity(String city) { this.city = city; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setEmail(String email) { this.email = email; }
    public String getPhone() { return phone; }
    public void setDocumentNumber(String dn) { this.documentNumber = dn; }
    public void setName(String n) { this.name = n; }
    public String getDocumentNumber() { return documentNumber; }
    public String getName() { return name; }
    public String getAddress() { return address; }
    public void setSurname(String surname) { this.surname = surname; }
    public String getCity() { return city; }
    public void setPostalCode(String p) { this.postalCode = p; }
    public String getEmail() { return email; }
    public String getPostalCode() { return postalCode; }
    public void setAddress(String address) { this.address = address; }
}
