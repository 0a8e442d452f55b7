/*
 * Bindable holder for an input field's text; every change replaces the stored text and is
 * announced to bound observers.
 */
package es.dalbevik.unicajamovil.movements.ui.item;

import es.dalbevik.unicajamovil.login.BaseBinding;

public class TextInputWatcher extends BaseBinding {

    String text;

    public void setText(String string) {
        text = string;
        // Notifies observers that the bound property has changed
        notifyPropertyChanged(117);
    }

    public String getText() {
        return text;
    }

    /**
     * Copies the whole sequence rather than the changed span; a null s throws
     * NullPointerException.
     */
    public void onTextChanged (CharSequence s, int start, int before, int count) {
        setText(s.toString());
    }

}
