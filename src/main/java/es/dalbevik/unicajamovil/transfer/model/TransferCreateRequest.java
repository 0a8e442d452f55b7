package es.dalbevik.unicajamovil.transfer.model;

/**
 * Request body. The origin is held twice: originAccount as a String and sourceAccount as a
 * BankAccount. Nothing here keeps the two in step.
 */
public class TransferCreateRequest {

    private String destination;

    private String originAccount;

    private String destinationAccount;

    /**
     * Boxed, so it may be null. Unboxing it without a check throws NullPointerException.
     */
    private Double amount;

    private String currency;

    private String description;

    private String notes;

    private String alias;

    private String bankCode;

    private String subject;

    private BankAccount sourceAccount;

    /**
     * Held by reference; later changes to the PostalAddress object are visible through this
     * request.
     */
    private PostalAddress targetData;

    private TransferParty senderParty;

    public String getDestination() {
        return destination;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public String getDestinationAccount() {
        return destinationAccount;
    }

    public Double getAmount() {
        return amount;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public TransferParty getSenderParty() {
        return senderParty;
    }

    public BankAccount getSourceAccount() {
        return sourceAccount;
    }

    public PostalAddress getTargetData() {
        return targetData;
    }

    public String getCurrency() {
        return currency;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getNotes() {
        return notes;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubject() {
        return subject;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public void setSourceAccount(BankAccount sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public void setTargetData(PostalAddress targetData) {
        this.targetData = targetData;
    }

    public void setSenderParty(TransferParty senderParty) {
        this.senderParty = senderParty;
    }
}
