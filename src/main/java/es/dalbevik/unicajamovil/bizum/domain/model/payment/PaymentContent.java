package es.dalbevik.unicajamovil.bizum.domain.model.payment;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a money request (solicitaPago).
 */
public class PaymentContent implements Serializable {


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

    /** The result of each request sent: the same list as getItems. */
    public List<BizumItem> getPaymentResult() {
        return items;
    }

    public void setPaymentResult(List<BizumItem> paymentResult) {
        this.items = paymentResult;
    }

}
