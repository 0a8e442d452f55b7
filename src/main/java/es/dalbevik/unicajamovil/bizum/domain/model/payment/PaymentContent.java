package es.dalbevik.unicajamovil.bizum.domain.model.payment;

import java.io.Serializable;
import java.util.List;

/**
 * Result of a money request (solicitaPago).
 */
public class PaymentContent implements Serializable {

    private String result;
    private List<BizumItem> operations;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<BizumItem> getOperations() {
        return operations;
    }

    public void setOperations(List<BizumItem> operations) {
        this.operations = operations;
    }

}
