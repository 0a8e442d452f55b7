package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

/**
 * Bindable state for a transfer summary. Strings start null, flags start false and installments
 * starts at 0. Setters that call a(...) each pass their own int. setAmount, setComment and
 * setReference only store the value.
 */
public class TransferenceViewModel extends BaseBinding {

    private String date;
    private String startDate;
    private String comment;
    private int installments;
    private String reference;
    private boolean repeated = false;
    private boolean confirmed = false;
    private boolean signed = false;
    private String signature;
    private boolean scheduled = false;
    private boolean urgent = false;
    private boolean express = false;
    private boolean international = false;
    private boolean favorite = false;
    private boolean valid = false;
    private String originAccount;
    private String destinationAccount;
    private String commission;
    private String label;
    private String note;
    private String amount;

    public int getInstallments() {
        return installments;
    }

    /**
     * installments is a primitive int, so 0 is both its initial value and a value that can be set.
     */
    public void setInstallments(int installments) {
        this.installments = installments;
        a(43);
    }

    public void setLabel(String label) {
        this.label = label;
        a(154);
    }

    public void clearLabel(String text) {
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        a(155);
    }

    public void setDate(String date) {
        this.date = date;
        a(126);
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
        a(158);
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
        a(97);
    }

    public String getDestinationAccount() {
        return destinationAccount;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getComment() {
        return comment;
    }

    public String getCommission() {
        return commission;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the value stored by setReference. There is no getReference in this class.
     */
    public String getReference2() {
        return reference;
    }

    public boolean isRepeated() {
        return repeated;
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public boolean isScheduled() {
        return scheduled;
    }

    public boolean isUrgent() {
        return urgent;
    }

    public boolean isExpress() {
        return express;
    }

    public boolean isInternational() {
        return international;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isSigned() {
        return signed;
    }

    public void setNote(String note) {
        this.note = note;
        a(154);
    }

    public void setCommission(String commission) {
        this.commission = commission;
        a(25);
    }

    public String getLabel() {
        return label;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setSignature(String signature) {
        this.signature = signature;
        a(112);
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
        a(82);
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
        a(1);
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
        a(105);
    }

    public String getNote() {
        return note;
    }

    public String getSignature() {
        return signature;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        a(20);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        a(5);
    }

    public String getDate() {
        return date;
    }

    public void setExpress(boolean express) {
        this.express = express;
        a(41);
    }

    public void setInternational(boolean international) {
        this.international = international;
        a(94);
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
        a(80);
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
        a(134);
    }

    public void refreshAvailability(boolean keyboardAvailable) {
        a(158);
    }
}
