/*
 * Holds the state of one transfer while a flow fills it in: the kind of source and target, the
 * chosen account, card, contact or beneficiary, the concept and reference, the schedule, the
 * limits, the signature and the confirmation. Setters store values as given, with no checks, and
 * the five status flags start false. Three methods derive values from several fields.
 * getSourceNumber picks between the source account and the card according to sourceType.
 * hasLimitsForAccount and getExpenses read limits. So sourceType and its matching source object
 * should both be set before these are called.
 */
package es.dalbevik.unicajamovil.transfer.model;

import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.transfer.view.AmountFormController;

public class TransferContext {

    /**
     * Decides which of sourceAccount and amountDetail getSourceNumber reads.
     */
    public enum SourceType {ACCOUNT, CARD}

    public enum TargetType {CONTACT, ACCOUNT }

    public enum ScheduleType {TODAY, SCHEDULED, PERIODIC }

    /**
     * valid, urgent, confirmed, favorite and signed each start false and change only through their
     * own setters.
     */
    private boolean valid = false;

    private boolean urgent = false;

    private boolean confirmed = false;

    private boolean favorite = false;

    private boolean signed = false;

    private SourceType sourceType;

    private TargetType destinationType;

    /**
     * Read by hasLimitsForAccount and getExpenses; while it is null, the first returns false and
     * the second returns null.
     */
    private Transfer limits;

    private AccountCharge amountInfo;

    private AmountFormController product;

    /**
     * Must be set whenever sourceType is ACCOUNT, because getSourceNumber then calls a method on
     * it without a null check.
     */
    private Account sourceAccount;

    /**
     * Must be set whenever sourceType is CARD, because getSourceNumber then calls getBalance on it
     * without a null check.
     */
    private Card amountDetail;

    private Account targetAccount;

    private BankAccountData contact;

    private Beneficiary destination = null;

    private String concept;

    private String reference;

    private ContractDetails frequency;

    private TransferSchedule schedule;

    private AccountMovement confirmation;

    private ScheduleType scheduleType;

    private String currency;

    private String alias;

    private TransferLimit deadline;

    private TransferType periodicity;

    /**
     * What the user typed to sign (the characters picked from the key) and the second input of the
     * signature screen; both are sent with the signature. Nothing typed yet is an empty signature.
     */
    private String signature = "";

    private String note;

    /**
     * True while the flow changes an existing periodic transfer rather than making a new one.
     */
    private boolean periodicUpdate = false;


    public boolean isSigned() {
        return signed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAlias() {
        return alias;
    }

    public AccountCharge getAmountInfo() {
        return amountInfo;
    }

    public boolean isValid() {
        return valid;
    }

    public String getConcept() {
        return concept;
    }

    public Account getSourceAccount() {
        return sourceAccount;
    }

    public Card getAmountDetail() {
            return amountDetail;
        }

    public SourceType getSourceType() {
        return sourceType;
    }

    public TransferSchedule getSchedule() {
        return schedule;
    }

    public AccountMovement getConfirmation() {
        return confirmation;
    }

    public Account getTargetAccount() {
        return targetAccount;
    }

    public ContractDetails getFrequency() {
        return frequency;
    }

    public TargetType getDestinationType() {
        return destinationType;
    }

    public ScheduleType getScheduleType() {
        return scheduleType;
    }

    public TransferLimit getDeadline() {
        return deadline;
    }

    public AmountFormController getProduct() {
        return product;
    }

    public Transfer getLimits() {
        return limits;
    }

    public TransferType getPeriodicity() {
        return periodicity;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setSchedule(TransferSchedule schedule) {
        this.schedule = schedule;
    }

    public void setTargetAccount(Account targetAccount) {
        this.targetAccount = targetAccount;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    /**
     * With sourceType ACCOUNT it returns the source account's getBranchCode. With CARD and a card
     * balance whose currency code is "EUR", it returns "EUR". With CARD and a null balance it
     * falls back to accountNumber, which is null for a card, so it returns null. A null sourceType
     * also gives null.
     */
    public String getSourceNumber() {
        // Worked out first so that it can serve as the fallback in the next line. It stays null
        // for any source type other than ACCOUNT.
        String accountNumber = SourceType.ACCOUNT.equals(getSourceType()) ? getSourceAccount().getBranchCode() : null;
        // The balance null check lets a card without a balance fall through instead of throwing.
        return SourceType.CARD.equals(getSourceType()) && getAmountDetail().getBalance() != null ? getAmountDetail().getBalance().getCurrencyCode() : accountNumber;
    }

    public void setSourceType(SourceType sourceType) {
        this.sourceType = sourceType;
    }

    public BankAccountData getContact() {
        return contact;
    }

    public Beneficiary getDestination() {
        return destination;
    }

    public String getReference() {
        return reference;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setSourceAccount(Account sourceAccount) {
        this.sourceAccount = sourceAccount;
    }

    public void setAmountDetail(Card amountDetail) {
        this.amountDetail = amountDetail;
    }

    public void setDeadline(TransferLimit deadline) {
        this.deadline = deadline;
    }

    public void setFrequency(ContractDetails frequency) {
        this.frequency = frequency;
    }

    public void setContact(BankAccountData contact) {
        this.contact = contact;
    }

    public void setProduct(AmountFormController product) {
        this.product = product;
    }

    public void setPeriodicity(TransferType periodicity) {
        this.periodicity = periodicity;
    }

    public void setScheduleType(ScheduleType scheduleType) {
        this.scheduleType = scheduleType;
    }

    public void setLimits(Transfer limits) {
        this.limits = limits;
    }

    public void setAmountInfo(AccountCharge amountInfo) {
        this.amountInfo = amountInfo;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setConfirmation(AccountMovement confirmation) {
        this.confirmation = confirmation;
    }

    public void setDestination(Beneficiary destination) {
        this.destination = destination;
    }

    /**
     * A CARD or unset source type gives false even when limits is set.
     */
    public boolean hasLimitsForAccount() {
        return SourceType.ACCOUNT.equals(sourceType) && limits != null;
    }

    public void setDestinationType(TargetType destinationType) {
        this.destinationType = destinationType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The SWIFT expenses of the chosen send method (its total amount), as a plain number text, or
     * null when no method is chosen or it has none.
     */
    public String getExpenses() {
        // Because of the short-circuit order, limits is checked for null before getTotalAmount is
        // called on it.
        return limits != null && limits.getTotalAmount() != null ? AmountFormatter.formatFixed(limits.getTotalAmount()) : null;
    }

    public boolean isPeriodicUpdate() {
        return periodicUpdate;
    }

    public void setPeriodicUpdate(boolean periodicUpdate) {
        this.periodicUpdate = periodicUpdate;
    }

}
