/*
 * Wraps the listaCuentas JSON array; the list stays null when that key is missing from the
 * response.
 */
package es.dalbevik.unicajamovil.network.dto.account;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AccountList {
    @SerializedName("listaCuentas")
    ArrayList<AccountDetail> accounts;

    public ArrayList<AccountDetail> getAccounts() {
        return accounts;
    }
}
