/*
 * Response wrapper that adds the "listaContactos" list of Contact entries to BaseResponse.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

import java.util.List;

public class ContactListResponse extends BaseResponse {

    @SerializedName("noDatos")
    private String noData;

    @Expose
    @SerializedName("listaContactos")
    private List<Contact> contacts;

    public List<Contact> getContacts() {
        return contacts;
    }
}
