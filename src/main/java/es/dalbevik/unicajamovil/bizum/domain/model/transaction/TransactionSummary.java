package es.dalbevik.unicajamovil.bizum.domain.model.transaction;

import java.io.Serializable;

/**
 * Status of one operation of a payment.
 */
public class TransactionSummary implements Serializable {

    private String transactionId;
    private String status;

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
