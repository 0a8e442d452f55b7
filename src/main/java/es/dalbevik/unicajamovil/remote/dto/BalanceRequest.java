package es.dalbevik.unicajamovil.remote.dto;

/**
 * What the fee and parties look-ups of a transfer are asked about: the origin card or account and
 * its number and currency, or the reference of an operation already made.
 */
public class BalanceRequest {

    private String cardId;
    private String accountId;
    private String accountNumber;
    private String currency;
    private String reference;

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
