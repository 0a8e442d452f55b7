/*
 * Gson data holder for one saved contact that holds its id, name, alias and last-use date as raw
 * strings, plus its BankAccount entries under "listaCuentas".
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Contact {

    @Expose
    @SerializedName("idContacto")
    private String contactId;

    @Expose
    @SerializedName("nombreContacto")
    private String contactName;

    @Expose
    @SerializedName("alias")
    private String alias;

    @Expose
    @SerializedName("fechaUltimoUso")
    private String lastUsedDate;

    /**
     * When "listaCuentas" is absent, the getter returns null rather than an empty list.
     */
    @Expose
    @SerializedName("listaCuentas")
    private List<BankAccount> accounts;

    public String getAlias() {
        return alias;
    }

    public String getLastUsedDate() {
        return lastUsedDate;
    }

    public String getContactId() {
        return contactId;
    }

    public List<BankAccount> getAccounts() {
        return accounts;
    }

    public String getContactName() {
        return contactName;
    }
}
