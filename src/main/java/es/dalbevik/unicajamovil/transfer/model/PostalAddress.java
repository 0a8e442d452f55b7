/*
 * Carries a street address (address line, street, number, zip code, city, province, country) and a
 * bank's details (name, address, city, country, BIC/SWIFT, extra info and a shared-expenses flag)
 * as plain strings. Each getter returns what its setter last stored, or null until set. No setter
 * checks, trims or reformats its value.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Postal data. address is stored separately from street and streetNumber and is not built from
 * them, so each must be set on its own.
 */
public class PostalAddress {

    /**
     * The bank fields are independent of the street fields; setBankCity changes bankCity only and
     * never city, and the same holds for bankCountry and country.
     */
    private String bankAddress;
    private String bankCity;
    private String bankCountry;
    private String bankInfo;
    private String bankName;
    private String bicSwift;
    /**
     * Kept as a String rather than a boolean, so whatever text the caller stores comes back
     * unchanged; nothing here limits it to particular values.
     */
    private String sharedExpensesFlag;

    private String address;

    /**
     * A String, so any leading zeros in a zip code are kept exactly as given.
     */
    private String zipCode;

    private String streetNumber;

    private String street;

    /**
     * city, country and province are separate strings; none is checked against the others or
     * against zipCode.
     */
    private String city;

    private String country;

    private String province;

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getStreet() {
        return street;
    }

    public String getCity() {
        return city;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getBankAddress() {
        return bankAddress;
    }

    public void setBankAddress(String bankAddress) {
        this.bankAddress = bankAddress;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getBankCountry() {
        return bankCountry;
    }

    public void setBankCountry(String bankCountry) {
        this.bankCountry = bankCountry;
    }

    public String getBankInfo() {
        return bankInfo;
    }

    public void setBankInfo(String bankInfo) {
        this.bankInfo = bankInfo;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBicSwift() {
        return bicSwift;
    }

    public void setBicSwift(String bicSwift) {
        this.bicSwift = bicSwift;
    }

    public String getSharedExpensesFlag() {
        return sharedExpensesFlag;
    }

    public void setSharedExpensesFlag(String sharedExpensesFlag) {
        this.sharedExpensesFlag = sharedExpensesFlag;
    }
}
