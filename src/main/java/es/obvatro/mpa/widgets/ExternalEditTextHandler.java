/*
 * Lets keypad presses edit whichever of several EditText fields last gained focus, and reports
 * whether every field holds its required length. CodeInput calls appendText, deleteLast and
 * clearAll on key presses and uses isComplete to set its OK button.
 */
package es.obvatro.mpa.widgets;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import java.util.List;

/**
 * Routes keypad input to the focused EditText of a list. Each field has its own required length in
 * codeLengths. The constructor takes both, and the field that last gained focus receives input.
 */
public class ExternalEditTextHandler {

    private static final String className = "es.obvatro.mpa.widgets.a";

    /**
     * Null until some field gains focus; until then appendText and deleteLast do nothing.
     */
    private EditText focusedEditText;
    private int[] codeLengths;
    private List<EditText> editTexts;

    public ExternalEditTextHandler(List<EditText> editTexts, int[] codeLengths) {
        this.editTexts = editTexts;
        this.codeLengths = codeLengths;

        // Replaces any focus listener the fields already had.
        for (final EditText editText : editTexts) {
            editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if (hasFocus)
                        focusedEditText = editText;
                }
            });
        }
    }

    public void appendText(String newValue) {

        if (this.focusedEditText != null) {

            focusedEditText.requestFocus();

            StringBuilder builder = new StringBuilder();
            builder.append(focusedEditText.getText());
            builder.append(newValue);

            focusedEditText.setText(builder.toString());
            // Moves the cursor to the end, so a following deleteLast removes the newest character.
            focusedEditText.setSelection(focusedEditText.length());
        }
    }

    /**
     * Field i must have exactly codeLengths[i] characters, so codeLengths needs at least as many
     * entries as there are fields. An empty list counts as complete.
     */
    public boolean isComplete() {

        for (int i = 0; i < editTexts.size(); i++) {
            if (editTexts.get(i).length() != codeLengths[i])
                return false;
        }

        return true;
    }

    public void deleteLast() {

        if (this.focusedEditText != null) {
            // Sends a delete key-down event to the field, which acts like a backspace at the
            // cursor.
            InputConnection keyboard = new BaseInputConnection(focusedEditText, true);
            KeyEvent newValue = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
            keyboard.sendKeyEvent(newValue);
        }
    }

    public void clearAll() {

        for (int i = 0; i < editTexts.size(); i++) {
            editTexts.get(i).getText().clear();
        }
    }
}
