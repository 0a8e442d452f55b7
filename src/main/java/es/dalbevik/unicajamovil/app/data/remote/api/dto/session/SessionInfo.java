/*
 * Session details that Gson builds from a JSON object, with each key bound to a field through
 * SerializedName. Every value stays a string except the services list, whose elements are
 * ServiceItem entries. The class only exposes the fields through getters, and SessionMapper copies
 * them into a TransactionList.
 */
package es.dalbevik.unicajamovil.app.data.remote.api.dto.session;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SessionInfo {
    @SerializedName("nifContrato") private String contractNif;
    @SerializedName("nifUsuario") private String userNif;
    @SerializedName("nombreusuario") private String userName;
    @SerializedName("recordarusuario") private String rememberUser;
    /**
     * Left null when the JSON has no servicios key; otherwise Gson parses each element as a
     * ServiceItem.
     */
    @SerializedName("servicios") private List<ServiceItem> services;
    @SerializedName("tipo") private String type;
    @SerializedName("titularcontrato") private String holderContract;
    @SerializedName("ultimoacceso") private String lastAccess;

    public String getContractNif() {
        return contractNif;
    }

    public String getUserNif() {
        return userNif;
    }

    public String getUserName() {
        return userName;
    }

    public String getRememberUser() {
        return rememberUser;
    }

    public List<ServiceItem> getServices() {
        return services;
    }

    public String getType() {
        return type;
    }

    public String getHolderContract() {
        return holderContract;
    }

    public String getLastAccess() {
        return lastAccess;
    }
}
