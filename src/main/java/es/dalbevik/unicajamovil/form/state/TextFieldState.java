/*
 * Binding state for a text input. It tracks the text, the focus and whether the user has edited
 * the field, and it recomputes validity when the text or the focus changes.
 */
package es.dalbevik.unicajamovil.form.state;

import es.dalbevik.unicajamovil.login.BaseBinding;

/**
 * <p>View model state for basic input fields</p>
 *
 */
public class TextFieldState extends BaseBinding{

    String text;
    String title;

    int count;

    boolean edited = false;
    boolean focused = false;
    boolean valid = false;

    /**
     * The first onTextChanged call does not count as an edit, so the initial text does not mark
     * the field as edited.
     */
    private boolean firstCall=true;

    public TextFieldState() {
    }

    public boolean isValid() {
        return valid;
    }

    public String getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        notifyPropertyChanged(50);
        validate();
    }
    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(96);
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    public void validate(){
        // Valid when empty or at least two characters long, and only once the field has been
        // edited or focused. Example: "a" is never valid; "ab" typed after the first call is
        // valid.
        valid = (text.length() >= 2 || text.length() == 0) && (edited || focused);
        notifyPropertyChanged(11);
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(!firstCall) {
            edited = true;
        }
        setText(s.toString());
        validate();
        firstCall=false;
    }

}
