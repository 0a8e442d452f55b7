/*
 * Signature data for an operation, filled by Gson from the object found under datosfirmaoper in
 * SignatureOperationEnvelope. All eight fields stay strings exactly as the JSON supplies them and
 * are exposed through plain getters, with no parsing or checks in this class.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.dto.signature;

import com.google.gson.annotations.SerializedName;

public class SignatureOperationData {
    /**
     * Any key missing from the JSON leaves its field null, and the getters return that null as is.
     */
    @SerializedName("codoper") private String operatorCode ;
    @SerializedName("coordenada") private String coordinate;
    @SerializedName("digitoscoordenada") private String coordinateDigits;
    @SerializedName("dobleCanal") private String doubleChannel;
    @SerializedName("indclaves") private String keyIndicator;
    @SerializedName("claveofc") private String officeKey;
    @SerializedName("telefono") private String phone;
    @SerializedName("referencia") private String reference;

    public String getOperatorCode() {
        return operatorCode;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public String getCoordinateDigits() {
        return coordinateDigits;
    }

    public String getDoubleChannel() {
        return doubleChannel;
    }

    public String getKeyIndicator() {
        return keyIndicator;
    }

    public String getOfficeKey() {
        return officeKey;
    }

    public String getPhone() {
        return phone;
    }

    public String getReference() {
        return reference;
    }
}
