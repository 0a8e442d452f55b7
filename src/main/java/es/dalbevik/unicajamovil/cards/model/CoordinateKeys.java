/*
 * Holds the coordinate details read from the same eight JSON keys as OperationCoordinates. Here
 * every field starts as an empty string, so a getter returns "" rather than null when its key is
 * absent. Callers can compare values or check them for emptiness without guarding against null
 * first.
 */
package es.dalbevik.unicajamovil.cards.model;

import com.google.gson.annotations.SerializedName;

/**
 * Container to store coordinate keys.
 */
public class CoordinateKeys {

    @SerializedName("coordenada")
    private String coordinate = "";

    @SerializedName("digitoscoordenada")
    private String coordinateDigits = "";

    @SerializedName("claveofc")
    private String officeKey = "";

    @SerializedName("dobleCanal")
    private String dualChannel = "";

    @SerializedName("telefono")
    private String phone = "";

    @SerializedName("referencia")
    private String reference = "";

    @SerializedName("codoper")
    private String operationCode = "";

    @SerializedName("indclaves")
    private String keysIndicator = "";

    public String getOfficeKey() {
        return officeKey;
    }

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

    public String getKeysIndicator() {
        return keysIndicator;
    }

    public String getReference() {
        return reference;
    }

    public String getPhone() {
        return phone;
    }
}
