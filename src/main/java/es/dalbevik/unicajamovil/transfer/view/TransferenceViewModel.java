/*
 * Bindable transfer model whose fields also serve a beneficiary contact form. The getters and
 * setters after setBankDataRequired read and write the transfer fields under contact names; for
 * example, getCity returns date and setPhone writes amount. Most setters fire a change id, but
 * setAmount, setComment and setReference do not, while setPhone writes the same amount field and
 * does fire one. The form's mandatory and error getters only read flags, and no method here
 * computes them, so callers must set each flag themselves.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class TransferenceViewModel extends BaseBinding {

    private String date;
    private String startDate;
    private String comment;
    /**
     * A primitive int, so it starts at 0. getContactState returns it.
     */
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
    private String email;

    public int getInstallments() {
        return installments;
    }

    public void setInstallments(int installments) {
        this.installments = installments;
        notifyPropertyChanged(43);
    }

    /**
     * Fires the same change id as setNote.
     */
    public void setLabel(String label) {
        this.label = label;
        notifyPropertyChanged(154);
    }

    public void clearLabel(String text) {
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
        notifyPropertyChanged(155);
    }

    public void setDate(String date) {
        this.date = date;
        notifyPropertyChanged(126);
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
        notifyPropertyChanged(158);
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
        notifyPropertyChanged(97);
    }

    public String getDestinationAccount() {
        return destinationAccount;
    }

    public String getOriginAccount() {
        return originAccount;
    }

    /**
     * Sends no notification here. setPhone writes the same field and does notify.
     */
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
     * Returns the same reference field as getReference.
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
        notifyPropertyChanged(154);
    }

    public void setCommission(String commission) {
        this.commission = commission;
        notifyPropertyChanged(25);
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
        notifyPropertyChanged(112);
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
        notifyPropertyChanged(82);
    }

    public void setScheduled(boolean scheduled) {
        this.scheduled = scheduled;
        notifyPropertyChanged(1);
    }

    public void setUrgent(boolean urgent) {
        this.urgent = urgent;
        notifyPropertyChanged(105);
    }

    public String getNote() {
        return note;
    }

    public String getSignature() {
        return signature;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
        notifyPropertyChanged(20);
    }

    public void setValid(boolean valid) {
        this.valid = valid;
        notifyPropertyChanged(5);
    }

    public String getDate() {
        return date;
    }

    public void setExpress(boolean express) {
        this.express = express;
        notifyPropertyChanged(41);
    }

    public void setInternational(boolean international) {
        this.international = international;
        notifyPropertyChanged(94);
    }

    public void setSigned(boolean signed) {
        this.signed = signed;
        notifyPropertyChanged(80);
    }

    public void setRepeated(boolean repeated) {
        this.repeated = repeated;
        notifyPropertyChanged(134);
    }

    /**
     * Re-fires the same change id as setDestinationAccount without changing any field.
     */
    public void refreshAvailability(boolean keyboardAvailable) {
        notifyPropertyChanged(158);
    }

    public String getReference() {
        return reference;
    }

    /**
     * The contact's e-mail, shown in the beneficiary form's second name line (property 12).
     */
    public void setEmail(String email) {
        this.email = email;
        notifyPropertyChanged(12);
    }

    public String getEmail() {
        return email;
    }

    /**
     * Marks the bank address as mandatory (it is while no BIC is typed); the beneficiary form
     * reads it as its third mandatory flag.
     */
    public void setBankDataRequired(boolean bankDataRequired) {
        // Routes through setInternational, so the flag is stored in international and fires that
        // setter's change id. isThirdFieldMandatory reads it back.
        setInternational(bankDataRequired);
    }

    // Names the beneficiary form binding (FragmentNewDestinationBinding) reads and writes; each is the
    // property whose change id the binding observes for it.

    public String getFirstName() {
        // First name lives in originAccount and is written through setOriginAccount.
        return originAccount;
    }

    public void setFirstName(String firstName) {
        setOriginAccount(firstName);
    }

    /**
     * Has no matching setter; the last name is written through setEmail.
     */
    public String getLastName() {
        return email;
    }

    /**
     * Notes live in destinationAccount. setNotes and refreshAvailability fire the same change id.
     */
    public String getNotes() {
        return destinationAccount;
    }

    public void setNotes(String notes) {
        setDestinationAccount(notes);
    }

    public String getDocument() {
        return commission;
    }

    public void setDocument(String document) {
        setCommission(document);
    }

    public String getCity() {
        return date;
    }

    public void setCity(String city) {
        setDate(city);
    }

    public String getPostalCode() {
        return signature;
    }

    public void setPostalCode(String postalCode) {
        setSignature(postalCode);
    }

    public String getCountry() {
        return startDate;
    }

    public void setCountry(String country) {
        setStartDate(country);
    }

    public String getAddress() {
        return note;
    }

    public void setAddress(String address) {
        setNote(address);
    }

    public String getPhone() {
        return amount;
    }

    /**
     * Writes amount directly and fires its own change id, rather than going through setAmount,
     * which is silent.
     */
    public void setPhone(String phone) {
        this.amount = phone;
        notifyPropertyChanged(19);
    }

    /**
     * The contact state is the installments int, set through setInstallments.
     */
    public int getContactState() {
        return installments;
    }

    /**
     * The four mandatory flags come from signed, valid, international and favorite. They are set
     * with setSigned, setValid, setBankDataRequired or setInternational, and setFavorite.
     */
    public boolean isFirstFieldMandatory() {
        return signed;
    }

    public boolean isSecondFieldMandatory() {
        return valid;
    }

    public boolean isThirdFieldMandatory() {
        return international;
    }

    public boolean isFourthFieldMandatory() {
        return favorite;
    }

    /**
     * The error flags come from express, scheduled, repeated, confirmed and urgent. Each is set
     * only through its own setter and starts false.
     */
    public boolean hasFirstFieldError() {
        return express;
    }

    public boolean hasSecondFieldError() {
        return scheduled;
    }

    public boolean hasThirdFieldError() {
        return repeated;
    }

    public boolean hasFourthFieldError() {
        return confirmed;
    }

    public boolean hasMinLengthError() {
        return urgent;
    }
}
