package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * The Bizum user as the bank knows it (consultaUsuarioBizum), mapped by PersonMapper.
 */
public class BizumUserQuery implements Serializable {

    private String name;
    private String surnames;
    private String alias;
    private String documentId;
    private int bizumUserIndicator;
    private int documentType;
    private int userStatus;
    private int statusReason;
    private String mobile;
    private String iban;
    private boolean pinIndicator;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSurnames() {
        return surnames;
    }

    public void setSurnames(String surnames) {
        this.surnames = surnames;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public int getBizumUserIndicator() {
        return bizumUserIndicator;
    }

    public void setBizumUserIndicator(int bizumUserIndicator) {
        this.bizumUserIndicator = bizumUserIndicator;
    }

    public int getDocumentType() {
        return documentType;
    }

    public void setDocumentType(int documentType) {
        this.documentType = documentType;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public int getStatusReason() {
        return statusReason;
    }

    public void setStatusReason(int statusReason) {
        this.statusReason = statusReason;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIban() {
        return iban;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public boolean isPinIndicator() {
        return pinIndicator;
    }

    public void setPinIndicator(boolean pinIndicator) {
        this.pinIndicator = pinIndicator;
    }

}
