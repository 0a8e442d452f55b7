/*
 * Wraps the listaContactosValidados array of ContactEntry; the list is null when that key is
 * absent.
 */
package es.dalbevik.unicajamovil.network.dto.contacts;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ValidatedContactsList {

    @SerializedName("listaContactosValidados")
    List<ContactEntry> validatedContacts;

    public List<ContactEntry> getValidatedContacts() {

        return validatedContacts;
    }
}
