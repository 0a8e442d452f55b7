/*
 * Holds bound state for a form with an amount field and a note field. The text callbacks store
 * each field, raise its change id and re-run validate, which writes valid and raises the button's
 * change id. The other setters only store values, which take effect when the layout binds the
 * state or at the next validate. The constructor starts amount and concept as empty strings, so
 * validate can call length and trim on them without a null check.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class ConceptFormState extends BaseBinding {
    String caption;
    String concept;
    String amount;
    Integer maxLength;
    String helperText;
    String suffix;
    String placeholder;
    Boolean required;
    Integer limit;
    Boolean visible;
    Boolean fixed;
    boolean dirty;
    boolean valid;
    boolean edited;
    boolean lengthChecked;
    boolean blocked;

    public ConceptFormState() {
        amount = "";
        concept = "";
        suffix = "";
        edited = false;
        dirty = false;
        placeholder = "";
        fixed = false;
        visible = false;
        required = false;
        helperText = "";
    }

    /**
     * Valid unless the length check is on and the amount is shorter than maxLength, or blocking is
     * on and the note is blank after trimming. With a maximum of 4, "123" fails and "1234" passes.
     * maxLength is unboxed only when lengthChecked is true, so it must be set before the check is
     * turned on.
     */
    private void validate() {
        valid = (lengthChecked && amount.length() < maxLength) ? false : true;
        valid = (blocked && concept.trim().isEmpty()) ? false : valid;
        notifyPropertyChanged(32);
    }

    /**
     * Store only; the new limit applies at the next amount or note change.
     */
    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Notifies the amount first, then revalidates, which raises the button's id. The amount must
     * not be null when the length check is on.
     */
    public void setAmount(String amount) {
        this.amount = amount;
        notifyPropertyChanged(72);
        validate();
    }

    /**
     * Store only; validate is not called here, so the rule applies from the next amount or note
     * change.
     */
    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setConcept(String concept) {
        this.concept = concept;
        notifyPropertyChanged(65);
        validate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public Integer getMaxLength() {
        return this.maxLength;
    }

    public String getCaption() {
        return this.caption;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getHelperText() {
        return this.helperText;
    }

    public Boolean getRequired() {
        return this.required;
    }

    public String getConcept() {
        return this.concept;
    }

    public Integer getLimit() {
        return this.limit;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public Boolean getVisible() {
        return this.visible;
    }

    public boolean isLengthChecked() {
        return this.lengthChecked;
    }

    public boolean isBlocked() {
        return this.blocked;
    }

    public Boolean getFixed() {
        return this.fixed;
    }

    public boolean isValid() {
        return this.valid;
    }

    public boolean isDirty() {
        return this.dirty;
    }

    public boolean isEdited() {
        return this.edited;
    }

    /**
     * Bound text callback; only the new text is used, and it never passes null to setAmount.
     */
    public void onAmountTextChanged(CharSequence s, int start, int before, int count) {
        setAmount(s.toString());
    }

    public void onConceptTextChanged(CharSequence s, int start, int before, int count) {
        setConcept(s.toString());
    }

    public void setHelperText(String helperText) {
        this.helperText = helperText;
    }

    public String getPlaceholder() {
        return this.placeholder;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Store only, like setBlocked: existing text is not rechecked until it changes.
     */
    public void setLengthChecked(boolean lengthChecked) {
        this.lengthChecked = lengthChecked;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public void setLimit(Integer limit) {
        this.limit = limit;
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public void setFixed(Boolean fixed) {
        this.fixed = fixed;
    }

    // Names the signature key layout binds (FragmentTransferencesSignatureBinding); the amount, note and button
    // state follow the change ids the binding observes, the rest are read when the state is bound.

    public String getAmountText() {
        return amount;
    }

    public String getNoteText() {
        return concept;
    }

    /**
     * Reflects validate's last result, which tracks the button's change id.
     */
    public boolean isSecondButtonEnabled() {
        return valid;
    }

    public Integer getAmountMaxLength() {
        return maxLength;
    }

    public Integer getNoteMaxLength() {
        return limit;
    }

    public boolean isHeaderVisible() {
        return lengthChecked;
    }

    public boolean isFooterVisible() {
        return blocked;
    }

    public boolean isNoteBlockedVisible() {
        return edited;
    }

    public boolean isNoteErrorVisible() {
        return dirty;
    }

    public Boolean getNoteNormalVisible() {
        return visible;
    }

    public String getCharHint() {
        return helperText;
    }

    public String getPrimaryLabel() {
        return caption;
    }

    public String getSecondaryLabel() {
        return suffix;
    }
}
