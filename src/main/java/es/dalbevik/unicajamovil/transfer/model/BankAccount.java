/*
 * Carries an account's number, holder, IBAN and BIC, plus four free-text transfer fields, as plain
 * strings. Each getter returns what its setter last stored, or null if that setter was never
 * called. No setter trims, checks or copies its argument.
 */
package es.dalbevik.unicajamovil.transfer.model;

/**
 * Account identifiers. No field is checked or derived from another; for example, iban is not built
 * from accountNumber.
 */
public class BankAccount {

    /**
     * These text fields sit next to the identifiers but are independent of them; setting concept
     * or orderer leaves accountNumber, iban and the rest unchanged.
     */
    private String concept;
    private String observations;
    private String onBehalfOf;
    private String orderer;

    private String accountNumber;

    private String holder;

    private String iban;

    private String bic;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getHolder() {
        return holder;
    }

    public String getIban() {
        return iban;
    }

    public String getBic() {
        return bic;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setIban(String iban) {
        this.iban = iban;
    }

    public void setBic(String bic) {
        this.bic = bic;
    }

    public String getConcept() {
        return concept;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public String getObservations() {
        return observations;
    }

    public void setObservations(String observations) {
        this.observations = observations;
    }

    public String getOnBehalfOf() {
        return onBehalfOf;
    }

    public void setOnBehalfOf(String onBehalfOf) {
        this.onBehalfOf = onBehalfOf;
    }

    public String getOrderer() {
        return orderer;
    }

    public void setOrderer(String orderer) {
        this.orderer = orderer;
    }
}
