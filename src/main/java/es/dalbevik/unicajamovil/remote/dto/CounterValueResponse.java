/*
 * Response wrapper that carries the counter value as an AmountText under "contravalor" and the
 * exchange rate under "tipoCambio".
 */
package es.dalbevik.unicajamovil.remote.dto;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.core.services.model.AmountText;

public class CounterValueResponse extends BaseResponse {

    @Expose
    @SerializedName("contravalor")
    private AmountText counterValue;

    /**
     * The rate is a boxed Double, so a missing rate reads as null rather than 0.
     */
    @Expose
    @SerializedName("tipoCambio")
    private Double exchangeRate;

    public AmountText getCounterValue() {
        return counterValue;
    }

    public Double getExchangeRate() {
        return exchangeRate;
    }
}
