/*
 * Holds the observable state the layout binds to: which inputs are required, the length limits,
 * the formatted coordinate, the hint and the text typed into the two fields. The text callbacks
 * feed setInput and setCoordinate, and each of these notifies its own property and then recomputes
 * and notifies valid. The fragment's buildViewState fills the other fields once, through setters
 * that do not notify, before handing the state to the binding.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class ForgetPasswordAuthorizationState extends BaseBinding {

    /**
     * Minimum input length used by updateValidity; it must be set whenever requireInput is true,
     * since it is unboxed there.
     */
    Integer maxLength;
    String phone;
    String input = "";
    String coordinate = "";
    Integer keyLength;

    /**
     * Starts false and changes only in updateValidity, so a new state is invalid until the first
     * text change.
     */
    boolean valid;
    boolean requireInput;
    boolean requireCoordinate;

    String hint = "";

    private void updateValidity() {
        // Example: requireInput true, maxLength 4 and input "123" give false; "1234" passes, but
        // an empty coordinate with requireCoordinate true still makes it false.
        valid = !requireInput || input.length() >= maxLength;
        valid = (!requireCoordinate || !coordinate.isEmpty()) && valid;
        notifyPropertyChanged(121);
    }

    public void setRequireInput(boolean requireInput) {
        this.requireInput = requireInput;
    }
    public void setRequireCoordinate(boolean requireCoordinate ) {
        this.requireCoordinate = requireCoordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
        notifyPropertyChanged(65);
        updateValidity();
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public Integer getMaxLength() {
        return maxLength;
    }

    public String getPhone() {
        return phone;
    }

    public String getInput() {
        return input;
    }

    public String getCoordinate() {
        return coordinate;
    }

    public Integer getKeyLength() {
        return keyLength;
    }

    public String getHint() {
        return hint;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isRequireInput() {
        return requireInput;
    }

    public boolean isRequireCoordinate() {
        return requireCoordinate;
    }

    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    public void setInput(String input) {
        this.input = input;
        notifyPropertyChanged(72);
        updateValidity();
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The whole current text replaces input here, and in beforeTextChanged the given text replaces
     * coordinate.
     */
    public void onTextChanged(CharSequence charSequence, int before, int start, int count) {
        setInput(charSequence.toString());
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        setCoordinate(charSequence.toString());
    }

    public void setKeyLength(Integer keyLength) {
        this.keyLength = keyLength;
    }
}
