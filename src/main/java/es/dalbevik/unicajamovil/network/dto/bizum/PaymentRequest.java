package es.dalbevik.unicajamovil.network.dto.bizum;

import java.util.List;

public class PaymentRequest {

    private String phoneNumber;
    private String description;
    private List<KeyValuePair> recipients;
    /**
     * These three have no setters, so every request built in code carries these fixed values.
     */
    private String currencyCode = "978" ;
    private String serviceCode = "SOLP";
    private String operationType = "P2P";


    public void setDescription(String description) {
        this.description = description;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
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

    public String getDescription() {
        return description;
    }

    public void setRecipients(List<KeyValuePair> recipients) {
        this.recipients = recipients;
    }
}
