package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * DTO con la información respecto de una oficina.
 * 
 */
public class BranchInfo {

    /** Clave de la oficina */
    @Expose
    @SerializedName("claveofc")
    private String officeKey;
    /** Código de su operativa */
    @Expose
    @SerializedName("codoper")
    private String operationCode;
    /** Indicador de claves */
    @Expose
    @SerializedName("indclaves")
    private Integer keyIndicator;
    /** Coordenada */
    @Expose
    @SerializedName("coordenada")
    private String coordinate;
    /** Número de dígitos de la coordenada */
    @Expose
    @SerializedName("digitoscoordenada")
    private Integer coordinateDigits;
    /** Doble canal */
    @Expose
    @SerializedName("dobleCanal")
    private String dualChannel;
    /** Teléfono */
    @Expose
    @SerializedName("telefono")
    private String phone;
    /** Referencia */
    @Expose
    @SerializedName("referencia")
    private String reference;

    /**
     * @return Devuelve la clave de la oficina. 
     */
    public String getOfficeKey() {
        // Read from the "claveofc" key. Null when the response omits it.
        return officeKey;
    }

    /**
     * @return Devuelve el código de su operativa. 
     */
    public String getOperationCode() {
        return operationCode;
    }

    /**
     * @return Devuelve la coordenada de la oficina. 
     */
    public String getCoordinate() {
        return coordinate;
    }

    /**
     * @return Devuelve el número de dígitos de la coordenada. 
     */
    public Integer getCoordinateDigits() {
        // Integer rather than int, so a missing "digitoscoordenada" gives null. Unboxing that null
        // into an int throws NullPointerException.
        return coordinateDigits;
    }

    /**
     * @return Devuelve el doble canal de la oficina. 
     */
    public String getDualChannel() {
        return dualChannel;
    }

    /**
     * @return Devuelve el indicador de las claves. 
     */
    public Integer getKeyIndicator() {
        // As with the digit count, this is null when "indclaves" is missing, so check it before
        // unboxing.
        return keyIndicator;
    }

    /**
     * @return Devuelve la referencia de la oficina. 
     */
    public String getReference() {
        return reference;
    }
    
    /**
     * @return Devuelve el teléfono de la oficina.
     */
    public String getPhone() {
        // The phone is kept as the raw text under "telefono", with no formatting applied.
        return phone;
    }
    
}
