package es.dalbevik.unicajamovil.bizum.domain.model.user;

import java.io.Serializable;

/**
 * Signature data of an operation: coordinate to ask, SMS phone and double channel.
 */
public class AddressData implements Serializable {

    private String coordinate;
    private String coordinateDigits;
    private String officeKey;
    private String dualChannel;
    private String phone;
    private String reference;
    private String operationCode;
    private String keysIndicator;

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

    public String getOfficeKey() {
        return officeKey;
    }

    public void setOfficeKey(String officeKey) {
        this.officeKey = officeKey;
    }

    public String getDualChannel() {
        return dualChannel;
    }

    public void setDualChannel(String dualChannel) {
        this.dualChannel = dualChannel;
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

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getKeysIndicator() {
        return keysIndicator;
    }

    public void setKeysIndicator(String keysIndicator) {
        this.keysIndicator = keysIndicator;
    }

}
