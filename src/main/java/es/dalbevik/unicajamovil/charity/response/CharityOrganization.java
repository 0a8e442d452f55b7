package es.dalbevik.unicajamovil.charity.response;

import com.google.gson.annotations.SerializedName;

/**
 * One NGO of listaONG.
 */
public class CharityOrganization {

    @SerializedName("codigoONG")
    String id;

    @SerializedName("nombreONG")
    String name;

    @SerializedName("logoONG")
    String image;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }
}
