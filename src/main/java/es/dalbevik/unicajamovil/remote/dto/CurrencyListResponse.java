/*
 * Response wrapper that holds the CurrencyRate list under "divisas"; the setter lets the list be
 * replaced after deserialization, and the getter returns whatever list was last stored, possibly
 * null.
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;

import java.util.List;

public class CurrencyListResponse extends BaseResponse {

    @Expose
    @SerializedName("divisas")
    private List<CurrencyRate> currencies;

    public void setCurrencies(List<CurrencyRate> currencies) {
        this.currencies = currencies;
    }

    public List<CurrencyRate> getCurrencies() {
        return currencies;
    }
}
