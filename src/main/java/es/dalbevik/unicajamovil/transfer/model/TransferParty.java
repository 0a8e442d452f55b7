/*
 * Carries a sender's name, surname, phone, email and postal address (address, city, country) as
 * plain strings. Each getter returns what its setter last stored, or null if never set.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Sender contact details. All four fields are null until set, and nothing here validates phone or
 * email.
 */
public class TransferParty {

    private String address;
    private String city;
    private String country;
    /**
     * surname and name are kept apart; nothing here joins them into a full name, so callers read
     * both.
     */
    private String surname;
    private String name;
    /**
     * phone is a String, so a leading plus sign or leading zeros are kept.
     */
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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
