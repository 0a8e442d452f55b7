/*
 * Bindable state for a pair of fields: a primary text with an exact length and a second text with
 * its own length. Any change to either text recomputes validity, and a change to the primary text
 * also recomputes lengthValid. Validity depends on required and validationType, which must be set
 * before any text arrives. The lower getters expose the same fields under the names a security key
 * layout binds.
 */
package es.dalbevik.unicajamovil.form.state;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class ValidatedField extends BaseBinding {

    String label;
    Boolean required;
    Integer minLength;
    String validationType;
    String text = "";
    String message = "";
    boolean valid;
    boolean lengthValid;
    Integer secondLength = 0;
    String secondText = "";


    /**
     * Example with minLength 6 and secondLength 8: when required, text "123456" is valid.
     * Otherwise type "01" checks only that the second text has 8 characters, "03" only that the
     * text has 6, "02" both, and any other type is invalid. Type matching ignores case.
     */
    private void validateInput() {
        if(required){
            valid = text.length() == minLength;
        }else{
            if("01".equalsIgnoreCase(validationType)){
                valid = secondText.length() == secondLength;
            }else if("03".equalsIgnoreCase(validationType)){
                valid = text.length() == minLength;
            }else if("02".equalsIgnoreCase(validationType)){
                valid = (secondText.length() == secondLength && text.length() == minLength);
            }else{
                valid = false;
            }
        }
        notifyPropertyChanged(53);
    }

    /**
     * The check is an exact match, not a minimum: a 7-character text with minLength 6 is not
     * lengthValid.
     */
    private void validateLength() {
        lengthValid = text.length() == minLength;
        notifyPropertyChanged(119);
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    public void setValidationType(String validationType) {
        this.validationType = validationType;
    }

    /**
     * Notifies the text first, then lengthValid, then valid.
     */
    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(65);
        validateLength();
        validateInput();
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Integer getSecondLength() {
        return secondLength;
    }

    public String getLabel() {
        return label;
    }

    public String getSecondText() {
        return secondText;
    }

    public Boolean isRequired() {
        return required;
    }

    public String getText() {
        return text;
    }

    public Integer getMinLength() {
        return minLength;
    }

    public String getMessage() {
        return message;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isLengthValid() {
        return lengthValid;
    }

    public void setSecondLength(Integer secondLength) {
        this.secondLength = secondLength;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setText(s.toString());
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Only validity is recomputed here, because lengthValid depends on the primary text alone.
     */
    public void setSecondText(String secondText) {
        this.secondText = secondText;
        notifyPropertyChanged(72);
        validateInput();
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        setSecondText(s.toString());
    }

    // Names the security key layout binds (DialogFragmentCompleteLoginWithScaBinding): the key field is text, the user
    // field secondText.

    public String getKey() {
        return text;
    }

    public String getUser() {
        return secondText;
    }

    /**
     * The key's maximum is the same exact length that validateLength checks.
     */
    public Integer getKeyMaxLength() {
        return minLength;
    }

    public Integer getUserMaxLength() {
        return secondLength;
    }

    public String getKeyLabel() {
        return label;
    }

    public String getUserLabel() {
        // The user field's label is held in message.
        return message;
    }

    /**
     * Reports required, which also switches validateInput to the text-only check.
     */
    public Boolean isKeySent() {
        return required;
    }

    /**
     * The third button follows valid, and the fourth button follows lengthValid.
     */
    public boolean isThirdButtonEnabled() {
        return valid;
    }

    public boolean isFourthButtonEnabled() {
        return lengthValid;
    }

    public void onKeyTextChanged(CharSequence s, int start, int before, int count) {
        onTextChanged(s, start, before, count);
    }

    public void onUserTextChanged(CharSequence s, int start, int before, int count) {
        setSecondText(s.toString());
    }
}
