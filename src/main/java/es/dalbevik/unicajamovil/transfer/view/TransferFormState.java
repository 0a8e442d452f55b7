/*
 * Holds bound state for the transfer receipt. Most setters only store values that the layout reads
 * when it binds; four setters (help text, enabled, error message and validated) also raise change
 * ids. The validated flag has two drivers: setFavoriteUnchecked sets it directly, and the text
 * callbacks require four or more characters while the favorite is checked. The last group of
 * getters exposes the same fields under the layout's names.
 */
package es.dalbevik.unicajamovil.transfer.view;

import es.dalbevik.unicajamovil.common.model.Money;
import es.dalbevik.unicajamovil.login.BaseBinding;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;

public class TransferFormState extends BaseBinding {
    private String title;
    private String subtitle;
    /**
     * No default in the constructor, so it stays null until setEnabled is called.
     */
    Boolean enabled;
    private TransferContext.ScheduleType category;
    private Money provider;
    private String errorMessage;
    private String hint;
    private String helpText;
    private String note;
    private boolean authorized;
    private boolean autoFill;
    private boolean loaded;
    private boolean pending;
    private boolean ready;
    private boolean busy;
    private boolean editable;
    private boolean validated;
    /**
     * While this is true, onTextChanged always leaves the form validated.
     */
    private boolean favoriteUnchecked;
    boolean visible;
    boolean valid;
    Boolean confirmed;
    Boolean secondary;
    Boolean optional;
    String summary;

    /**
     * validated and favoriteUnchecked start true, so the action is enabled until a favorite is
     * checked. ready, editable, authorized, autoFill and loaded also start true; the remaining
     * flags start false.
     */
    public TransferFormState() {
        summary = "";
        confirmed = false;
        secondary = false;
        optional = false;
        helpText = "";
        note = "";
        ready = true;
        busy = false;
        editable = true;
        authorized = true;
        autoFill = true;
        loaded = true;
        visible = false;
        valid = false;
        pending = false;
        errorMessage = null;
        validated = true;
        favoriteUnchecked = true;
    }

    public Boolean getEnabled() {
        return this.enabled;
    }

    public String getTitle() {
        return this.title;
    }

    public TransferContext.ScheduleType getCategory() {
        return category;
    }

    public Boolean getOptional() {
        return this.optional;
    }

    public String getHelpText() {
        return this.helpText;
    }

    public Money getProvider() {
        return this.provider;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getHint() {
        return this.hint;
    }

    public String getNote() {
        return this.note;
    }

    public Boolean getConfirmed() {
        return this.confirmed;
    }

    public boolean isValid() {
        return this.valid;
    }

    public Boolean getSecondary() {
        return this.secondary;
    }

    public String getSummary() {
        return this.summary;
    }

    public boolean isAuthorized() {
        return this.authorized;
    }

    public boolean isAutoFill() {
        return this.autoFill;
    }

    public boolean isPending() {
        return this.pending;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public boolean isVisible() {
        return this.visible;
    }

    public boolean isEditable() {
        return this.editable;
    }

    public boolean isValidated() {
        return this.validated;
    }

    public boolean isBusy() {
        return this.busy;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
        notifyPropertyChanged(13);
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        notifyPropertyChanged(93);
    }

    public void setAutoFill(boolean autoFill) {
        this.autoFill = autoFill;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyPropertyChanged(123);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setCategory(TransferContext.ScheduleType category) {
        this.category = category;
    }

    public void setOptional(Boolean optional) {
        this.optional = optional;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setProvider(Money provider) {
        this.provider = provider;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setConfirmed(Boolean confirmed) {
        this.confirmed = confirmed;
    }

    public void setSecondary(Boolean secondary) {
        this.secondary = secondary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setAuthorized(boolean authorized) {
        this.authorized = authorized;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
        notifyPropertyChanged(61);
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    /**
     * Only the text length is used; start, count and after are ignored. While the favorite is
     * checked, four or more characters mark the form validated, so "abc" gives false and "abcd"
     * gives true; an unchecked favorite keeps it validated. s must not be null.
     */
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        setValidated(favoriteUnchecked || s.length() > 3);
    }

    /**
     * Checking the favorite (passing false) invalidates at once, before any text is typed;
     * unchecking validates again. Text already entered is not rechecked here, so validated stays
     * false until the next text change, even if that text is four or more characters long.
     */
    public void setFavoriteUnchecked(boolean favoriteUnchecked) {
        this.favoriteUnchecked = favoriteUnchecked;
        setValidated(favoriteUnchecked);
    }

    // Names the receipt layout binds (FragmentTransferencesVoucherBinding); each reads the property whose change
    // id the binding observes for it, the rest are read when the receipt is bound.

    public Boolean getFavorite() {
        // Reads enabled, whose setter raises the change id the layout observes.
        return enabled;
    }

    public boolean isActionEnabled() {
        // Follows validated, which setValidated notifies.
        return validated;
    }

    public String getActionText() {
        return errorMessage;
    }

    public String getAmountText() {
        return helpText;
    }

    public void setAmountText(String amountText) {
        // Goes through setHelpText, so the help-text change id is raised.
        setHelpText(amountText);
    }

    public void onAmountTextChanged(CharSequence s, int start, int before, int count) {
        // Passes before in the count slot; onTextChanged only uses s.
        onTextChanged(s, start, before, count);
    }

    public Boolean getStatusVisible() {
        return secondary;
    }

    public Money getAmount() {
        return provider;
    }

    public String getConcept() {
        return hint;
    }

    public String getNotice() {
        return note;
    }

    public boolean isNoticeVisible() {
        return visible;
    }

    public String getPeriodicityLabel() {
        return title;
    }

    public String getPeriodicityValue() {
        return subtitle;
    }

    public TransferContext.ScheduleType getScheduleType() {
        return category;
    }

    public boolean hasAmountSuffix() {
        return valid;
    }

    public boolean isAmountInputVisible() {
        return ready;
    }

    public boolean isInfoVisible() {
        return busy;
    }

    public boolean isOptionOneVisible() {
        return loaded;
    }

    public boolean isOptionTwoVisible() {
        return editable;
    }

    public boolean isOptionThreeVisible() {
        return authorized;
    }

    public boolean isOptionFourVisible() {
        return autoFill;
    }

    public boolean isOptionFiveVisible() {
        return pending;
    }
}
