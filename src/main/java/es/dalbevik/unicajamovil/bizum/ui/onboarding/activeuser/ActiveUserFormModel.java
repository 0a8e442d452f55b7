/*
 * Holds the state of a two-field key form for data binding: two texts, a title and subtitle,
 * length limits, and flags for whether the form is required and the second field is enabled. Text
 * changes arrive through the TextWatcher-shaped handlers, which store the text, notify the binding
 * and recompute valid, so the button state follows every keystroke. The limits and flags must be
 * set before any text arrives, because their setters neither notify nor revalidate. The second
 * block of getters exposes the same fields under the names the layout binds.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class ActiveUserFormModel extends BaseBinding {

    String documentNumber;
    String password = "";
    String hint = "";
    boolean valid;
    String confirmPassword = "";
    boolean fieldEnabled;
    boolean required;
    Integer minLength;
    Integer maxLength;

    /**
     * Recomputes valid from lengths and emptiness only, and maxLength takes no part. When required
     * is true, minLength must already be set, since it is unboxed here. Example: with required
     * true, minLength 6 and password "abc123", the result is true, but with fieldEnabled true and
     * an empty confirmPassword it drops to false.
     */
    private void validate() {

        boolean result = !required || password.length() >= minLength;

        // an enabled confirmation field that is still empty is never valid
        result = !(fieldEnabled && confirmPassword.isEmpty()) && result;
        valid = result;
        notifyPropertyChanged(121);
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public void setPassword(String password) {
        this.password = password;
        notifyPropertyChanged(72);
        validate();
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
        notifyPropertyChanged(65);
        validate();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getPassword() {
        return password;
    }

    public String getConfirmPassword() {
        return confirmPassword;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public String getHint() {
        return hint;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isFieldEnabled() {
        return fieldEnabled;
    }

    public void setDocumentNumber(String documentNumber) {
        this.documentNumber = documentNumber;
    }

    /**
     * Ignores start, before and count and stores the whole current text; the confirm handler does
     * the same.
     */
    public void onPasswordTextChanged(CharSequence charSequence, int start, int before, int count) {
        setPassword(charSequence.toString());
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public void onConfirmPasswordTextChanged(CharSequence charSequence, int start, int before, int count) {
        setConfirmPassword(charSequence.toString());
    }

    public void setFieldEnabled(boolean fieldEnabled) {
        this.fieldEnabled = fieldEnabled;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    // Names the signature layout binds (FragmentBizumOnboardingAuthorizationBinding): the first block is the
    // coordinate (password, its position as title), the second the SMS key (confirmPassword).

    public boolean isFormVisible() {
        return required;
    }

    public boolean isFirstContainerVisible() {
        return fieldEnabled;
    }

    public String getTitle() {
        return documentNumber;
    }

    public String getSubtitle() {
        return hint;
    }

    public String getFirstText() {
        return password;
    }

    /**
     * The same minLength that validate uses as the minimum is exposed here as the first input's
     * length.
     */
    public Integer getFirstInputLength() {
        return minLength;
    }

    public String getSecondText() {
        return confirmPassword;
    }

    public Integer getSecondInputLength() {
        return maxLength;
    }

    /**
     * Changes only when validate runs, that is after a text change, not when a flag or limit is
     * set.
     */
    public boolean isButtonEnabled() {
        return valid;
    }

    public void onFirstTextChanged(CharSequence charSequence, int start, int before, int count) {
        onPasswordTextChanged(charSequence, start, before, count);
    }

    public void onSecondTextChanged(CharSequence charSequence, int start, int before, int count) {
        onConfirmPasswordTextChanged(charSequence, start, before, count);
    }
}
