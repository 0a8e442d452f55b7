package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Signature data of an operation: document to ask, SMS phone and double channel.
 */
public class AddressData implements Serializable {

    private String document;
    private String attempts;
    private String officeKey;
    private String signatureType;
    private String phone;
    private String id;
    private String code;
    private String keysIndicator;

    public String getDocument() {
        return document;
    }

    public void setDocument(String document) {
        this.document = document;
    }

    public String getAttempts() {
        return attempts;
    }

    public void setAttempts(String attempts) {
        this.attempts = attempts;
    }

    public String getOfficeKey() {
        return officeKey;
    }

    public void setOfficeKey(String officeKey) {
        this.officeKey = officeKey;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public void setSignatureType(String signatureType) {
        this.signatureType = signatureType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getKeysIndicator() {
        return keysIndicator;
    }

    public void setKeysIndicator(String keysIndicator) {
        this.keysIndicator = keysIndicator;
    }

}
