/*
 * Holds a signature form that Gson reads from Spanish JSON keys: title, header, signature type,
 * and an array of FormField entries under datos.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SignatureForm implements Serializable {

    @SerializedName("titulo")
    private String title;

    @SerializedName("cabecera")
    private String header;

    @SerializedName("tipo_firma")
    private String signatureType;

    public FormField[] getFields() {
        return fields;
    }

    /**
     * getFields returns this array itself, so a caller's changes show in the form; it is null when
     * datos is absent.
     */
    @SerializedName("datos")
    private FormField[] fields;


    public String getHeader() {
        return header;
    }

    public String getSignatureType() {
        return signatureType;
    }

    public String getTitle() {
        return title;
    }
}
