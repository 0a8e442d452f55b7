package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Result of a user sign-up simulation: the signature it needs.
 */
public class DepositResult implements Serializable {

    private AddressData address;

    public AddressData getAddress() {
        return address;
    }

    public void setAddress(AddressData address) {
        this.address = address;
    }

}
