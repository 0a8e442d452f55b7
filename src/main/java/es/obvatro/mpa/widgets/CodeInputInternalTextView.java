/*
 * Shows a masked code as a row of images inside mainContainer and keeps the entered characters as
 * bytes in a fixed buffer of 12. Each added digit is shown as its digit image for 200 ms and then
 * swapped for a dot, unless a later digit or a clear has changed the count by then. CodeInput
 * reads the count and the bytes back. setMaxTextLength must be called first, because maxLength
 * starts at 0 and addCharacter accepts nothing until it is raised.
 */
package es.obvatro.mpa.widgets;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sylatix.mcbp.f.b_2;

import es.obvatro.mpa.R;

public class CodeInputInternalTextView extends LinearLayout {

    private final LinearLayout container;
    private final ImageView[] digitViews;
    /**
     * Holds character codes: digits '0' to '9' become bytes 48 to 57.
     */
    private final byte enteredChars[];
    private int numberOfEntered = 0;
    private final Context context;
    private final float density;
    private final float textSize;
    private int maxLength;

    public CodeInputInternalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int layout = R.layout.ceca_hce_code_input_internal_text_view;

        if(b_2.k() != null
                && b_2.k().getSettings() != null
                && b_2.k().getSettings().isNewDesign())
            layout = R.layout.ceca_hce_code_input_internal_text_view_des;

        inflate(context, layout, this);
        this.context = context;
        container = (LinearLayout)  findViewById(R.id.mainContainer);
        digitViews = new ImageView[12];
        enteredChars = new byte[12];
        density = this.context.getResources().getDisplayMetrics().density;

        // The slot width in dp comes from a fixed phrase size: 30 minus 7 gives 23, which is above
        // the floor of 14, so textSize is 23.
        int sizeOfPharase = 7;
        float newSize = 30.0f;
        newSize = newSize - Math.max(0, sizeOfPharase);
        textSize = Math.max(newSize, 14.0f);
        numberOfEntered = 0;
    }

    /**
     * Any character other than 0 to 9 shows the dot image.
     */
    private int getDigitDrawable(char digit) {
        switch(String.valueOf(digit)){
            case "1":
                return  R.drawable.ceca_hce_numpad_1;
            case "2":
                return  R.drawable.ceca_hce_numpad_2;
            case "3":
                return R.drawable.ceca_hce_numpad_3;
            case "4":
                return R.drawable.ceca_hce_numpad_4;
            case "5":
                return R.drawable.ceca_hce_numpad_5;
            case "6":
                return R.drawable.ceca_hce_numpad_6;
            case "7":
                return R.drawable.ceca_hce_numpad_7;
            case "8":
                return R.drawable.ceca_hce_numpad_8;
            case "9":
                return R.drawable.ceca_hce_numpad_9;
            case "0":
                return R.drawable.ceca_hce_numpad_0;
            default:
                return R.drawable.ceca_hce_numpad_dot;
        }
    }

    private final int digitHeight  = 30;

    /**
     * Each slot is textSize by digitHeight dp converted to pixels; at density 2 that is 46 by 60
     * pixels.
     */
    private ImageView createDotView() {
        ImageView dot = new ImageView(context);
        dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams digitLayout = new LayoutParams((int) (textSize * density),(int) (density * digitHeight));
        digitLayout.gravity = Gravity.CENTER;
        dot.setPadding(5,5,5,5);
        dot.setLayoutParams(digitLayout);
        return dot;
    }

    /**
     * Resets the buffer and the count and removes every image from the container, so the next
     * addCharacter rebuilds the row from empty.
     */
    public void clear() {
        for (int i = 0; i < 12; i++) {
            enteredChars[i] = 0;
            if (digitViews[i] != null)
                digitViews[i].setImageResource(0);
        }
        numberOfEntered = 0;
        container.removeAllViews();
    }

    public void addCharacter(final char character) {

        if (numberOfEntered < maxLength) {


            // The row is rebuilt from scratch with dots for all earlier characters, so a digit
            // still waiting for its delayed swap turns into a dot now.
            container.removeAllViews();

            for (int i = 0; i < numberOfEntered; i++) {
                digitViews[i] = createDotView();
                digitViews[i].setImageResource(R.drawable.ceca_hce_numpad_dot);

                container.addView(digitViews[i]);
            }

            digitViews[numberOfEntered] = createDotView();

            digitViews[numberOfEntered].setImageResource(getDigitDrawable(character));

            container.addView(digitViews[numberOfEntered]);

            enteredChars[numberOfEntered] = (byte) character;
            numberOfEntered++;

            // Replace the shown digit with a dot shortly after, unless another digit followed
            final int position = numberOfEntered - 1;
            // A Handler created here is bound to the calling thread's looper, so this must run on
            // a thread that has one, such as the UI thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable()  {
                @Override
                public void run() {
                    // Skips the swap if the count has moved. After a third digit, position 1
                    // differs from 2; after a clear, position 0 differs from -1.
                    if (position == numberOfEntered -1) {

                        container.removeView(digitViews[position]);

                        digitViews[position] = createDotView();
                        digitViews[position].setImageResource(R.drawable.ceca_hce_numpad_dot);

                        container.addView(digitViews[position]);
                    }
                }}, 200);

        }
    }

    /**
     * Returns a new array of exactly the entered length, so later changes to the buffer do not
     * reach the caller.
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
     * Values above 12 are cut to 12, the size of both arrays.
     */
    public void setMaxTextLength(int maxLength) {
        if (maxLength <= 12)
            this.maxLength = maxLength;
        else
            this.maxLength = 12;
    }
}
