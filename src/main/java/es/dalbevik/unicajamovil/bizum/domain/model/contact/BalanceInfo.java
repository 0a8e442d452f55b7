package es.dalbevik.unicajamovil.bizum.domain.model.contact;

import java.io.Serializable;

/**
 * A phone number and whether it is a Bizum user.
 */
public class BalanceInfo implements Serializable {
    private String phone;
    private String avatar;
    private String operationType;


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

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

}
