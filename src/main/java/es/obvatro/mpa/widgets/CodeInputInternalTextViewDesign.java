/*
 * Shows up to four entered characters as asterisks in four fixed TextViews and keeps the
 * characters as bytes for CodeInput to read back. Entry is accepted only below maxLength, which is
 * 0 until setMaxTextLength is called.
 */
package es.obvatro.mpa.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import es.obvatro.mpa.R;

public class CodeInputInternalTextViewDesign extends LinearLayout {

    private final TextView[] textViews;

    private final byte enteredChars[];

    private int numberOfEntered;

    private int maxLength;

    public CodeInputInternalTextViewDesign(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.ceca_hce_code_input_internal_text_view_des, this);
        textViews = new TextView[4];
        textViews[0] = (TextView) findViewById(R.id.ceca_hce_pinpad_input_1);
        textViews[1] = (TextView) findViewById(R.id.ceca_hce_pinpad_input_2);
        textViews[2] = (TextView) findViewById(R.id.ceca_hce_pinpad_input_3);
        textViews[3] = (TextView) findViewById(R.id.ceca_hce_pinpad_input_4);
        enteredChars = new byte[4];
        numberOfEntered = 0;


    }

    /**
     * INVISIBLE keeps each slot's space, so the row does not change size when cleared.
     */
    public void clear() {
        for (int i = 0; i < 4; i++) {
            enteredChars[i] = 0;
            textViews[i].setVisibility(View.INVISIBLE);

        }
        numberOfEntered = 0;

    }

    public void addCharacter(final char character) {

        if (numberOfEntered < maxLength) {
            // Slots fill left to right. The asterisk hides the actual character, which is kept
            // only in enteredChars.
            textViews[numberOfEntered].setVisibility(View.VISIBLE);
            textViews[numberOfEntered].setText("*");
            enteredChars[numberOfEntered] = (byte) character;
            numberOfEntered++;
        }
    }

    /**
     * Returns a new array trimmed to the entered count.
     */
    public byte[] getEnteredCharacters() {
        byte[] ret = new byte[numberOfEntered];
        System.arraycopy(enteredChars, 0, ret, 0, ret.length);
        return ret;
    }

    public int getNumberOfCharactersEntered() {

        return this.numberOfEntered;
    }

    /**
     * Values above 4 are cut to 4, the number of slots.
     */
    public void setMaxTextLength(int maxLength) {
        if (maxLength <= 4)
            this.maxLength = maxLength;
        else
            this.maxLength = 4;

    }
}
