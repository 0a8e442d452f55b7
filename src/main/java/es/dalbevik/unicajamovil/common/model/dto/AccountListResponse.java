package es.dalbevik.unicajamovil.common.model.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The two lists come from separate keys, "cuentas" and "cuentasDalbevik". Either may be null
 * independently of the other.
 */
public class AccountListResponse extends BaseResponse {

    /** Lista con la información general de las cuentas */
    @Expose
    @SerializedName("cuentas")
    private List<AccountSummary> accounts;

    /** Lista con la información general de las cuentas Dalbevik */
    @Expose
    @SerializedName("cuentasDalbevik")
    private List<AccountSummary> dalbevikAccounts;

    /**
     * @return Devuelve la lista con los datos de las cuentas.
     */
    public List<AccountSummary> getAccounts() {
        return accounts;
    }
    
    /**
     * Returns the stored list, not a copy.
     */
    public List<AccountSummary> getDalbevikAccounts() {
        return dalbevikAccounts;
    }
}
