/*
 * Mutable transfer record of eight strings: beneficiary IBAN and name, concept, issue and
 * expiration dates, amount, currency and reference, each with a getter and a setter.
 */
package es.dalbevik.unicajamovil.network.dto.bizum;

/**
 * No SerializedName annotations appear, so a Gson mapping would use these field names as JSON
 * keys.
 */
public class TransferData {

    private String beneficiaryIban;
    private String beneficiaryName;
    private String concept;
    /**
     * The dates are plain strings; no format is parsed or checked, and the issue date is never
     * compared with the expiration date.
     */
    private String issueDate;
    private String expirationDate;
    /**
     * The amount is also a string, so callers handle any numeric conversion and any pairing with
     * the currency themselves.
     */
    private String amount;
    private String currency;
    private String reference;

    public String getAmount() {
        return amount;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getReference() {
        return reference;
    }

    public String getConcept() {
        return concept;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBeneficiaryIban() {
        return beneficiaryIban;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setBeneficiaryIban(String beneficiaryIban) {
        this.beneficiaryIban = beneficiaryIban;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }
}
