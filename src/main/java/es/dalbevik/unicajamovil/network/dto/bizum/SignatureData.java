/*
 * Serializable set of eight strings nested under datosfirmaoper in SignatureResponse and decoded
 * from short JSON keys such as codoper and indclaves. It has only getters, so its values come from
 * deserialization.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignatureData implements Serializable {

    /**
     * coordenada and digitoscoordenada are separate keys; the digits are not derived from the
     * coordinate here.
     */
    @SerializedName("coordenada")
    private String coordinate;
    @SerializedName("digitoscoordenada")
    private String coordinateDigits;
    @SerializedName("claveofc")
    private String officeKey;
    @SerializedName("dobleCanal")
    private String dualChannel;
    @SerializedName("telefono")
    private String phone;
    @SerializedName("referencia")
    private String reference;
    /**
     * The operation code and the key indicator are kept as raw strings, with no parsing of their
     * contents.
     */
    @SerializedName("codoper")
    private String operationCode;
    @SerializedName("indclaves")
    private String keyIndicator;

    public String getOperationCode() {
        return operationCode;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getCoordinateDigits() {
        return coordinateDigits;
    }

    public String getDualChannel() {
        return dualChannel;
    }

    public String getReference() {
        return reference;
    }

    public String getKeyIndicator() {
        return keyIndicator;
    }

    public String getPhone() {
        return phone;
    }

    public String getOfficeKey() {
        return officeKey;
    }
}
