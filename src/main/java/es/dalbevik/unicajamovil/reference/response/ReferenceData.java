/*
 * Holds two strings read from the keys "data" and "referencia". Neither field has an initializer,
 * so a missing key makes its getter return null.
 */
package es.dalbevik.unicajamovil.reference.response;

import com.google.gson.annotations.SerializedName;

/**
 * Container to store reference data.
 */
public class ReferenceData {

    // Datos.
    @SerializedName("data")
    private String data;

    // Referencia.
    @SerializedName("referencia")
    private String reference;

    public String getData() {
        return data;
    }

    public String getReference() {
        return reference;
    }
}
