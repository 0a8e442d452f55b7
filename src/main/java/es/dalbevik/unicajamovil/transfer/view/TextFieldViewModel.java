/*
 * Backs a text input that keeps a raw value and a display text, and reformats the display text
 * when focus moves. Raw-text callbacks set changed, and display-text callbacks set initialValue;
 * each skips its own field's first callback. On focus gain, double spaces are removed from the
 * display text. On focus loss, the text is passed through AccountUtils.formatIban when
 * AccountUtils.isValidPrefix accepts it. After formatting, a posted task puts the cursor at the
 * end of a field that gained focus. getInputValid and getTextValid report changed and initialValue
 * under the layout's names.
 */
package es.dalbevik.unicajamovil.transfer.view;

import android.view.View;
import android.widget.EditText;

import es.dalbevik.unicajamovil.login.BaseBinding;
import es.dalbevik.unicajamovil.common.util.AccountUtils;

public class TextFieldViewModel extends BaseBinding {

    String rawValue;

    String displayName;

    Boolean initialValue = false;

    Boolean changed = false;

    Boolean pending = false;

    /**
     * Written only by setFocused. onFocusChange does not update it.
     */
    private boolean focused = false;
    public void setInitialValue(Boolean initialValue) {

        this.initialValue = initialValue;
        notifyPropertyChanged(4);

    }

    public void setChanged(Boolean changed) {
        this.changed = changed;
        notifyPropertyChanged(17);
    }

    public void setPending(Boolean pending) {
        this.pending = pending;
    }

    public String getRawValue() {
        return rawValue;
    }

    public Boolean getInitialValue() {
        return initialValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Boolean getChanged() {
        return changed;
    }

    public Boolean getPending() {
        return pending;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setRawValue(String rawValue) {
        this.rawValue = rawValue;
        notifyPropertyChanged(40);

    }
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        notifyPropertyChanged(70);
    }

    /**
     * firstInput guards onRawTextChanged and firstEdit guards onDisplayTextChanged. Each flag is
     * cleared after its field's first callback and never set back to true.
     */
    boolean firstInput = true,firstEdit = true;
    public void onRawTextChanged(CharSequence s, int start, int before, int count) {
        setRawValue(s.toString());
        if(!firstInput)
            setChanged(true);
        firstInput = false;
    }

    public void onDisplayTextChanged(CharSequence s, int start, int before, int count) {
        setDisplayName(s.toString());
        if(!firstEdit)
            setInitialValue(true);
        firstEdit = false;
    }

    private void applyFormatting(boolean focus) {
        // A null display text skips both branches, so a focus change before any text has arrived
        // only moves the cursor.
        if (this.displayName != null) {
            if (focus) {
                // Only pairs of spaces are removed: "ES12  3456" becomes "ES123456", and "a   b"
                // (three spaces) becomes "a b".
                String replace = displayName.replace("  ", "");
                setDisplayName(replace);
            } else {
                // Text that fails the prefix check stays exactly as typed when focus leaves.
                if (AccountUtils.isValidPrefix(displayName)) {
                    String formatted = AccountUtils.formatIban(displayName);
                    setDisplayName(formatted);
                }
            }
        }
    }

    public void onFocusChange(View v, final boolean focus) {
        applyFormatting(focus);
        // v must be an EditText. Any other view throws ClassCastException here, after the
        // formatting above has already run.
        final EditText editText = ((EditText) v);
        // Posted to the view's queue, so it runs after this focus callback returns. It acts only
        // when focus was gained, placing the caret at the text length, e.g. 8 for "ES123456".
        editText.post(new Runnable() {
            public void run() {
                if (focus) {
                    Integer position = editText.getText().length();
                    editText.setSelection(position, position);
                }
            }
        });
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
        notifyPropertyChanged(29);
    }

    // Names the text input layout binds (FragmentEditContactAccountBinding): the value field (inputField), the
    // account field (accountInput) and its focus.

    public void onInputChanged(CharSequence s, int start, int before, int count) {
        onRawTextChanged(s, start, before, count);
    }

    public void onTextFieldChanged(CharSequence s, int start, int before, int count) {
        onDisplayTextChanged(s, start, before, count);
    }

    /**
     * Forwards to onFocusChange. It does not call setFocused, so isFocused keeps its last set
     * value.
     */
    public void onFocusChanged(View v, boolean focus) {
        onFocusChange(v, focus);
    }

    public Boolean getInputValid() {
        return changed;
    }

    public Boolean getTextValid() {
        return initialValue;
    }
}
