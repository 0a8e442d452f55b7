/*
 * Mutable holder of contact data: a mobile number, an email, postal address fields, a country and
 * a list of PersonData entries, each set and read through plain accessors.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import java.util.List;

/**
 * The fields carry no SerializedName annotations, so any Gson mapping of this class would use the
 * Java field names as JSON keys.
 */
public class ContactDetails {

    /**
     * Every field starts as null until its setter is called.
     */
    private String mobileNumber;
    private String email;
    private String address;
    private String city;
    private String postalCode;
    private String province;
    /**
     * setContacts stores the list by reference, so later changes the caller makes to that list
     * show through getContacts.
     */
    private List<PersonData> contacts;
    private String country;

    public void setProvince(String province) {
        this.province = province;
    }


    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getCity() {
        return city;
    }

    public String getPostalCode() {
        return postalCode;
    }

    public String getCountry() {
        return country;
    }

    public List<PersonData> getContacts() {
        return contacts;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setPostalCode(String postalCode) {
        this.postalCode = postalCode;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setContacts(List<PersonData> contacts) {
        this.contacts = contacts;
    }
}
