/*
 * Combines a NumPad with a place to show the code being typed. That place is either an internal
 * masked display inside this view or a caller's set of EditText fields reached through an
 * ExternalEditTextHandler, chosen by the destinationTextPlace attribute. Key presses arrive
 * through numPadListener and go to that destination, and the OK button is enabled once enough
 * characters are present. On OK, internal input is handed as bytes to the CodeInputListener and
 * cleared if rejected, while external input only notifies the ExternalEditTextListener. Internal
 * use needs setCodeLength before typing, and external use needs setExternalHandler.
 */
package es.obvatro.mpa.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.sylatix.mcbp.f.b_2;

import es.obvatro.mpa.R;

public class CodeInput extends LinearLayout {

    private static final String className = CodeInput.class.getName();

    public enum DestinationTextPlace {
        INTERNAL,
        EXTERNAL
    }

    public interface CodeInputListener {

        public boolean validateCode(byte[] code);

        public void onCleared();

    }

    public interface ExternalEditTextListener {

        public void onExternalDone();

    }

    /**
     * Either listener may stay null, and its callbacks are then skipped.
     */
    private CodeInputListener codeInputListener = null;
    private ExternalEditTextListener externalEditTextListener = null;

    /**
     * Set only through setExternalHandler; while it is null, EXTERNAL key presses are dropped.
     */
    private ExternalEditTextHandler externalEditTextHandler;

    /**
     * initView looks up only one of the two internal displays, using the isNewDesign check, and
     * the other stays null. Every later method repeats that same check to pick the one that
     * exists.
     */
    private CodeInputInternalTextView internalTextView;
    private CodeInputInternalTextViewDesign internalTextViewDesign;
    private NumPad numPad;

    /**
     * Count of characters needed before OK can be enabled for internal input; it is 0 until
     * setCodeLength is called.
     */
    private int codeLength;
    private boolean showOkButton;

    private DestinationTextPlace destination;

    public CodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CodeInput);
        readAttributes(attributes);
        attributes.recycle();
        // Must follow readAttributes, because the visibility switch in initView reads destination,
        // which would otherwise still be null.
        initView(context);
    }

    private void readAttributes(TypedArray attributes) {
        // The attribute is 1-based: the default 1 gives values()[0], INTERNAL, and 2 gives
        // EXTERNAL.
        int destinationIndex = attributes.getInt(R.styleable.CodeInput_destinationTextPlace, 1);
        destination = DestinationTextPlace.values()[destinationIndex -1 ];

        // Defaults to true; when it is false, no path in this class ever enables the OK button.
        showOkButton = attributes.getBoolean(R.styleable.CodeInput_showOkButton, true);
    }

    /**
     * Internal clearing also disables OK and reports onCleared. External clearing empties every
     * field but leaves the OK state as it was and sends no callback.
     */
    public void clearCode() {
        if (destination == DestinationTextPlace.INTERNAL) {
            if(b_2.k() != null
                    && b_2.k().getSettings() != null
                    && b_2.k().getSettings().isNewDesign() ) {
                internalTextViewDesign.clear();
            }else{
                internalTextView.clear();
            }

            numPad.setOkButtonEnabled(false);
            if(codeInputListener != null) {
                codeInputListener.onCleared();
            }
        }
        else if (destination == DestinationTextPlace.EXTERNAL) {
            if(externalEditTextHandler != null)
                externalEditTextHandler.clearAll();
        }
    }

    /**
     * maxCodeLength caps how many characters the display accepts, while codeLength is the count
     * that enables OK. For example, 4 and 6 enable OK after the fourth digit and ignore a seventh.
     * The display then applies its own cap of 12, or 4 for the new-design view. Both values are
     * ignored for EXTERNAL.
     */
    public void setCodeLength(int codeLength, int maxCodeLength) {
        if (destination == DestinationTextPlace.INTERNAL) {
            this.codeLength = codeLength;
            if(b_2.k() != null
                    && b_2.k().getSettings() != null
                    && b_2.k().getSettings().isNewDesign() )
                internalTextViewDesign.setMaxTextLength(maxCodeLength);
            else
                internalTextView.setMaxTextLength(maxCodeLength);
        }
    }

    /**
     * Inflates the layout variant matching the isNewDesign check and hides the internal display
     * for EXTERNAL, since the EditTexts show the input then. OK starts disabled, which also blanks
     * its label.
     */
    void initView(Context context) {

        if(b_2.k() != null
                && b_2.k().getSettings() != null
                && b_2.k().getSettings().isNewDesign() ) {
            inflate(context, R.layout.ceca_hce_pinpad_layout_des, this);
            internalTextViewDesign = (CodeInputInternalTextViewDesign) findViewById(R.id.ceca_hce_pinpad_input);

            switch (destination) {
                case INTERNAL:
                    internalTextViewDesign.setVisibility(View.VISIBLE);
                    break;
                case EXTERNAL:
                    internalTextViewDesign.setVisibility(View.GONE);
                    break;
            }
        }else{
            inflate(context, R.layout.ceca_hce_pinpad_layout, this);
            internalTextView = (CodeInputInternalTextView) findViewById(R.id.ceca_hce_pinpad_input);

            switch (destination) {
                case INTERNAL:
                    internalTextView.setVisibility(View.VISIBLE);
                    break;
                case EXTERNAL:
                    internalTextView.setVisibility(View.GONE);
                    break;
            }
        }
        numPad = (NumPad) findViewById(R.id.ceca_hce_pinpad_numpad);
        numPad.setOkButtonEnabled(false);
        numPad.setOkButtonText(getResources().getString(R.string.ceca_hce_numpad_btn_ok));
        numPad.setNumPadListener(numPadListener);
    }

    /**
     * Receives every NumPad press and routes it by destination.
     */
    private final NumPad.NumPadListener numPadListener = new NumPad.NumPadListener() {

        @Override
        public void onDigitPressed(String digit) {

            if (destination == DestinationTextPlace.INTERNAL) {

                if(b_2.k() != null
                        && b_2.k().getSettings() != null
                        && b_2.k().getSettings().isNewDesign() ) {
                    // Only the first character of the key label is used.
                    internalTextViewDesign.addCharacter(digit.charAt(0));
                    // Once the count reaches codeLength, OK is enabled. It stays enabled for
                    // further digits up to the cap, because the count cannot drop back below
                    // codeLength here.
                    if (internalTextViewDesign.getNumberOfCharactersEntered() >= codeLength) {

                        if (!showOkButton)
                            return;

                        numPad.setOkButtonEnabled(true);
                    } else {
                        numPad.setOkButtonEnabled(false);
                    }
                }else{
                    internalTextView.addCharacter(digit.charAt(0));
                    if (internalTextView.getNumberOfCharactersEntered() >= codeLength) {

                        if (!showOkButton)
                            return;

                        numPad.setOkButtonEnabled(true);
                    } else {
                        numPad.setOkButtonEnabled(false);
                    }
                }
            }
            else if (destination == DestinationTextPlace.EXTERNAL) {

                if (externalEditTextHandler != null) {
                    // External completeness depends on each field's length, so the OK state is
                    // recomputed after every append.
                    externalEditTextHandler.appendText(digit);
                    updateOkButton();
                }
            }
        }

        @Override
        public void onDeletePressed() {

            // Delete on internal input clears the whole code rather than only its last digit.
            if (destination == DestinationTextPlace.INTERNAL) {

                clearCode();

            }else if (destination == DestinationTextPlace.EXTERNAL) {

                if (externalEditTextHandler != null) {

                    externalEditTextHandler.deleteLast();

                    updateOkButton();
                }
            }
        }

        @Override
        public void onOkPressed() {

            // NumPad already waits 100 ms before calling onOkPressed, so the work below runs about
            // 200 ms after the tap.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (destination == DestinationTextPlace.INTERNAL) {
                        if(codeInputListener != null) {
                            byte[] enteredPin = null;
                            if(b_2.k() != null
                                    && b_2.k().getSettings() != null
                                    && b_2.k().getSettings().isNewDesign() )
                                enteredPin = internalTextViewDesign.getEnteredCharacters();
                            else
                                enteredPin = internalTextView.getEnteredCharacters();

                            // A rejected code is cleared in a separately posted task, after
                            // validateCode and this runnable have returned.
                            if (!codeInputListener.validateCode(enteredPin)) {

                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        clearCode();
                                    }
                                }, 0);
                            }
                        }
                    }
                    else if (destination == DestinationTextPlace.EXTERNAL) {

                        if (externalEditTextListener != null)
                            externalEditTextListener.onExternalDone();
                    }
                }
            }, 100);
        }
    };

    /**
     * Enables OK only when every external field has its required length. Without a handler nothing
     * changes, so internal input is not affected by this method.
     */
    public void updateOkButton() {

        if (externalEditTextHandler != null) {

            if (externalEditTextHandler.isComplete()) {

                if (!showOkButton)
                    return;

                numPad.setOkButtonEnabled(true);
            } else {
                numPad.setOkButtonEnabled(false);
            }
        }
    }

    public void setCodeInputListener(CodeInputListener listener) {
        this.codeInputListener = listener;
    }

    public void setExternalEditTextHandlerListener(ExternalEditTextListener listener) {
        this.externalEditTextListener = listener;
    }

    /**
     * Recomputes OK at once, so fields that were already filled count immediately.
     */
    public void setExternalHandler(ExternalEditTextHandler handler) {
        this.externalEditTextHandler = handler;
        updateOkButton();
    }
}
