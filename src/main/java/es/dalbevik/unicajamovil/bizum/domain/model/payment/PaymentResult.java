package es.dalbevik.unicajamovil.bizum.domain.model.payment;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a payment (enviaPago).
 */
public class PaymentResult implements Serializable {
    private String reference;


    private String result;
    private List<BizumItem> items;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<BizumItem> getItems() {
        return items;
    }

    public void setItems(List<BizumItem> items) {
        this.items = items;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

}
