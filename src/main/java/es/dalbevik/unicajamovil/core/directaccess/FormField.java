/*
 * Carries one name/value pair that Gson reads from the JSON keys campo and valor; SignatureForm
 * holds an array of them.
 */
package es.dalbevik.unicajamovil.core.directaccess;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FormField implements Serializable {

    @SerializedName("campo")
    private String name;

    @SerializedName("valor")
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
