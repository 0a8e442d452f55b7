package es.dalbevik.unicajamovil.bizum.domain.model.authorization;

import java.io.Serializable;

/**
 * Signature asked for a user modification (PIN, account, unregister): coordinate and SMS channel.
 */
public class AuthorizationData implements Serializable {
    private String operationKey;
    private String operationUrl;
    private String securityKey;

    private AuthorizationData securityKeyAuthorization;


    private String operatorCode;
    private String coordinate;
    private String coordinateDigits;
    private String doubleChannel;
    private String keyIndicator;
    private String officeKey;
    private String phone;
    private String reference;

    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public String getCoordinateDigits() {
        return coordinateDigits;
    }

    public void setCoordinateDigits(String coordinateDigits) {
        this.coordinateDigits = coordinateDigits;
    }

    public String getDoubleChannel() {
        return doubleChannel;
    }

    public void setDoubleChannel(String doubleChannel) {
        this.doubleChannel = doubleChannel;
    }

    public String getKeyIndicator() {
        return keyIndicator;
    }

    public void setKeyIndicator(String keyIndicator) {
        this.keyIndicator = keyIndicator;
    }

    public String getOfficeKey() {
        return officeKey;
    }

    public void setOfficeKey(String officeKey) {
        this.officeKey = officeKey;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public AuthorizationData getSecurityKeyAuthorization() {
        return securityKeyAuthorization;
    }

    public void setSecurityKeyAuthorization(AuthorizationData securityKeyAuthorization) {
        this.securityKeyAuthorization = securityKeyAuthorization;
    }

    public String getOperationKey() {
        return operationKey;
    }

    public void setOperationKey(String operationKey) {
        this.operationKey = operationKey;
    }

    public String getOperationUrl() {
        return operationUrl;
    }

    public void setOperationUrl(String operationUrl) {
        this.operationUrl = operationUrl;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

}
