/*
 * Payment data holder. The caller sets the amount, the concept and a list of KeyValuePair
 * recipients, while the currency, service and operation type codes are fixed defaults.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

import java.util.List;

public class PaymentRequest {

    private String amount;
    private String concept;
    private List<KeyValuePair> recipients;
    /**
     * These three codes are set when the object is created and have getters but no setters, so
     * every instance carries the same values.
     */
    private String currencyCode = "978" ;
    private String serviceCode = "SOLP";
    private String operationType = "P2P";


    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getOperationType() {
        return operationType;
    }

    public List<KeyValuePair> getRecipients() {
        return recipients;
    }

    public String getConcept() {
        return concept;
    }

    public void setRecipients(List<KeyValuePair> recipients) {
        this.recipients = recipients;
    }
}
