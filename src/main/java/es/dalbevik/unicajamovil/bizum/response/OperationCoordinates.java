/*
 * Holds the coordinate details for an operation, which SignatureData reads under the JSON key
 * "datosfirmaoper". Gson maps eight string fields from their Spanish keys. None of the fields has
 * an initializer, so each key missing from the response leaves its getter returning null.
 * CoordinateKeys uses the same keys but starts every field at "". Callers must therefore check for
 * null here before using a value.
 */
package es.dalbevik.unicajamovil.bizum.response;

import com.google.gson.annotations.SerializedName;

/**
 * Has no constructor of its own, so Gson builds it through the default one and then sets the
 * fields it finds.
 */
public class OperationCoordinates {

    // Coordinate number.
    @SerializedName("coordenada")
    private String coordinate;

    // Value requested for the coordinate.
    @SerializedName("digitoscoordenada")
    private String coordinateDigits;

    // Office key.
    @SerializedName("claveofc")
    private String officeKey;

    // Dual channel indicator.
    @SerializedName("dobleCanal")
    private String dualChannel;

    // User phone number.
    @SerializedName("telefono")
    private String phone;

    // Reference of the type of coordinate requested.
    @SerializedName("referencia")
    private String reference;

    // Operation code.
    @SerializedName("codoper")
    private String operationCode;

    // Keys indicator.
    @SerializedName("indclaves")
    private String keysIndicator;

    public String getOperationCode() {
        return operationCode;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getCoordinateDigits() {
        return coordinateDigits;
    }

    public String getOfficeKey() {
        return officeKey;
    }

    public String getDualChannel() {
        return dualChannel;
    }

    public String getKeysIndicator() {
        return keysIndicator;
    }

    public String getPhone() {
        return phone;
    }

    public String getReference() {
        return reference;
    }
}
