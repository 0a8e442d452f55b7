/*
 * Gson data holder for one signer: a name plus mandatory and signed indicators, both kept as raw
 * strings and exposed through getters only.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Signer {

    @Expose
    @SerializedName("nombre")
    private String name;

    @Expose
    @SerializedName("indObligatorio")
    private String mandatory;

    @Expose
    @SerializedName("indFirmado")
    private String signed;

    public String getSigned() {
        return signed;
    }

    public String getMandatory() {
        return mandatory;
    }

    public String getName() {
        return name;
    }

}
