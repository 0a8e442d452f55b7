package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Result of a user sign-up simulation: the signature it needs.
 */
public class DepositResult implements Serializable {

    private AddressData detail;

    public AddressData getDetail() {
        return detail;
    }

    public void setDetail(AddressData detail) {
        this.detail = detail;
    }

}
