package es.dalbevik.unicajamovil.bizum.domain.model.payment;

import es.dalbevik.unicajamovil.network.dto.bizum.SignatureData;
import java.io.Serializable;

/**
 * Result of a payment simulation: whether a signature is needed (S/N) and its data.
 */
public class SimulatedPayment implements Serializable {

    private String indicator;
    private SignatureData data;

    public String getIndicator() {
        return indicator;
    }

    public void setIndicator(String indicator) {
        this.indicator = indicator;
    }

    public SignatureData getData() {
        return data;
    }

    public void setData(SignatureData data) {
        this.data = data;
    }

}
