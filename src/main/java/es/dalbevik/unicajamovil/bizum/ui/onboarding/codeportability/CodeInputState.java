/*
 * Holds the text, hint and maximum length for a code entry field shown through data binding. Typed
 * text arrives through onTextChanged and goes through setText, which is the only setter here that
 * raises a change notice; the hint and maximum length change silently.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class CodeInputState extends BaseBinding {

    String hint = "";
    Integer maxLength;

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(65);
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getText() {
        return this.text;
    }

    public Integer getMaxLength() {
        return this.maxLength;
    }

    public String getHint() {
        return this.hint;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        setText(s.toString());
    }

    public void setMaxLength(Integer value) {
        this.maxLength = value;
    }

    String text = "";
}
