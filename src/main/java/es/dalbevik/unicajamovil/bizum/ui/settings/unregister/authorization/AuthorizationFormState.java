/*
 * Holds the observable state of the authorization form: two input texts plus configuration fields
 * that set visibility, maximum lengths and labels. Each text setter notifies its bound property
 * and then recomputes valid, which the layout reads through isValid or isValidForm. The
 * configuration setters only store values and never recompute validity, so they have to be set
 * before typing starts for valid to reflect them.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class AuthorizationFormState extends BaseBinding {

    /**
     * Both texts start empty rather than null, so updateValid can call length and isEmpty before
     * any input arrives.
     */
    String text = "";
    String coordinate = "";
    String title;
    Integer maxLength;
    String helperText = "";
    boolean checkLength, optional;
    Integer minLength;

    boolean valid;

    // Recomputes the form validity and notifies the bound "valid" property
    private void updateValid() {
        // Example with checkLength true and maxLength 4: text "123" fails and "1234" passes; with
        // checkLength false, length is ignored. The ternary then groups as (optional && coordinate
        // empty), so with optional set and coordinate "" the form is invalid whatever the length.
        // With optional set, coordinate "123456" and text "1234", the form is valid.
        boolean validLength = !checkLength || text.length() >= maxLength;
        valid = optional && coordinate.isEmpty() ? false : validLength;
        notifyPropertyChanged(121);
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public boolean isValid() {
        return valid;
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(72);
        updateValid();
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public String getHelperText() {
        return helperText;
    }

    public boolean isCheckLength() {
        return checkLength;
    }

    public boolean isOptional() {
        return optional;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Has the argument list of a TextWatcher onTextChanged callback so the layout can bind to it
     * directly; only s is used.
     */
    public void onTextChangedText(CharSequence s, int start, int before, int count) {
        setText(s.toString());
    }

    public void setCheckLength(boolean validateCheckLength) {
        checkLength = validateCheckLength;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
        notifyPropertyChanged(65);
        updateValid();
    }

    public void onTextChangedCoordinate(CharSequence s, int start, int before, int count) {
        setCoordinate(s.toString());
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public void setHelperText(String helperText) {
        this.helperText = helperText;
    }

    public void setOptional(boolean optional) {
        this.optional = optional;
    }

    // Names the signature layout binds (FragmentBizumSettingsUnregisterAuthorizationBinding): the text block holds the
    // coordinate digits under its position (title), the coordinate block the SMS key.

    public boolean isTextVisible() {
        // The text input is shown exactly when the length check is on, which buildFormState
        // enables for double channels "01" and "02".
        return checkLength;
    }

    public Integer getTextMaxLength() {
        return maxLength;
    }

    public String getTextLabel() {
        return title;
    }

    public boolean isCoordinateVisible() {
        return optional;
    }

    public Integer getCoordinateMaxLength() {
        // The coordinate input's maximum length comes from minLength, which buildFormState sets
        // from the security key length or falls back to 6.
        return minLength;
    }

    public String getCoordinateLabel() {
        return helperText;
    }

    public boolean isValidForm() {
        return valid;
    }
}
