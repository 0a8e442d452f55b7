/*
 * One validated contact: the mobile number from movil and its status from estadoContacto, both
 * kept as unparsed strings.
 */
package es.dalbevik.unicajamovil.network.dto.contacts;

import com.google.gson.annotations.SerializedName;

public class ContactEntry {

    @SerializedName("movil")
    String mobile;
    @SerializedName("estadoContacto")
    String contactStatus;

    public String getContactStatus() {
        return contactStatus;
    }

    public String getMobile() {
        return mobile;
    }

}
