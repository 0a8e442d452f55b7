/*
 * Holds the list read under the JSON key "listaONG". The field has no initializer, so getCharities
 * returns null when the key is missing.
 */
package es.dalbevik.unicajamovil.charity.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * List of charities.
 */
public class CharityListResponse {

    @SerializedName("listaONG")
    List<CharityOrganization> charities;

    public List<CharityOrganization> getCharities() {
        return charities;
    }
}
