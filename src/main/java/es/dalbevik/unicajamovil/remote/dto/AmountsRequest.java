package es.dalbevik.unicajamovil.remote.dto;

/**
 * Asks for the arrival dates of a transfer: its currency, amount and send date, as strings.
 */
public class AmountsRequest {

    private String currency;
    private String amount;
    private String sendDate;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSendDate() {
        return sendDate;
    }

    public void setSendDate(String sendDate) {
        this.sendDate = sendDate;
    }
}
