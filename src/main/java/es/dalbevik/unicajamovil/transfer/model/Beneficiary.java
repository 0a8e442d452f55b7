package es.dalbevik.unicajamovil.transfer.model;

import java.io.Serializable;

/**
 * Beneficiary of a transfer.
 */
public class Beneficiary implements Serializable {
    /**
     * Serializable with no explicit serialVersionUID, so adding, removing or renaming fields can
     * break reading stored instances.
     */
    private String name;
    private String iban;
    private String address;

    public String getName() { return name; }
    public void setAddress(String a) { this.address = a; }
    public void setIban(String iban) { this.iban = iban; }
    public String getAddress() { return address; }
    public String getIban() { return iban; }
    public void setName(String n) { this.name = n; }
}
