package es.dalbevik.unicajamovil.bizum.domain.model.contact;

import java.io.Serializable;

/**
 * A phone number and whether it is a Bizum user.
 */
public class BalanceInfo implements Serializable {
    private String mobile;
    private String contactStatus;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }
}
