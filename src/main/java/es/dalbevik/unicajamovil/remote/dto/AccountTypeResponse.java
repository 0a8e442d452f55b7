/*
 * Gson model adding to BaseResponse one string read from the JSON key tipoCuenta; getAccountType
 * returns null when that key is absent.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

public class AccountTypeResponse extends BaseResponse {

    @Expose
    @SerializedName("tipoCuenta")
    private String accountType;

    public String getAccountType() {
        return accountType;
    }
}
