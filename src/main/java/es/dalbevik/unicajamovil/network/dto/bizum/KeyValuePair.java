/*
 * Name and phone pair; PaymentRequest keeps a list of these as its recipients.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

public class KeyValuePair {

    private String name;
    private String phone;

    public String getPhone () { return phone; }
    public String getName () { return name; }
    public void setPhone(String phone) { this.phone = phone; }
    public void setName(String name) { this.name = name; }

}
