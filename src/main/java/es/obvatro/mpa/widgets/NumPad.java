/*
 * Inflates one of two keypad layouts, chosen by the isNewDesign check, and turns taps on its ten
 * digit keys, delete key and OK key into NumPadListener calls. Digit taps vibrate at once and pass
 * the key's label. OK taps vibrate and notify after a 100 ms delay, and delete taps notify with no
 * vibration. The owner controls the OK key through setOkButtonText and setOkButtonEnabled, and
 * taps are ignored while no listener is set.
 */
package es.obvatro.mpa.widgets;

import android.content.Context;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.sylatix.mcbp.f.b_2;

import es.obvatro.mpa.R;

public class NumPad extends LinearLayout{

    /**
     * Shown only while the OK key is enabled; it is null until setOkButtonText is called.
     */
    private String okButtonText;

    private Button okButton;

    public interface NumPadListener {

        public void onDigitPressed(String digit);

        public void onDeletePressed();

        public void onOkPressed();

    }

    private NumPadListener numPadListener = null;

    public NumPad(Context context) {
        this(context, null);
    }

    public NumPad(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        int layout = R.layout.ceca_hce_numpad_layout;

        if(b_2.k() != null
                && b_2.k().getSettings() != null
                && b_2.k().getSettings().isNewDesign())
            layout = R.layout.ceca_hce_numpad_layout_des;

        inflate(context, layout, this);

        ImageButton keyDel = (ImageButton) findViewById(R.id.key_del);

        okButton = (Button) findViewById(R.id.ok);
        // Index i holds the key with id key_i. All keys share one listener, and the digit is taken
        // from the label, not from the index.
        Button[] buttons = new Button[10];
        buttons[0] = (Button) findViewById(R.id.key_0);
        buttons[1] = (Button) findViewById(R.id.key_1);
        buttons[2] = (Button) findViewById(R.id.key_2);
        buttons[3] = (Button) findViewById(R.id.key_3);
        buttons[4] = (Button) findViewById(R.id.key_4);
        buttons[5] = (Button) findViewById(R.id.key_5);
        buttons[6] = (Button) findViewById(R.id.key_6);
        buttons[7] = (Button) findViewById(R.id.key_7);
        buttons[8] = (Button) findViewById(R.id.key_8);
        buttons[9] = (Button) findViewById(R.id.key_9);



        for (Button b : buttons) {
            b.setOnClickListener(digitClickListener);
        }
        okButton.setOnClickListener(okClickListener);
        keyDel.setOnClickListener(deleteClickListener);
    }

    public void setNumPadListener(NumPadListener listener) {
        this.numPadListener = listener;
    }

    private final OnClickListener digitClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(50);
            // The label text itself is passed on, so each digit key's label must be its digit;
            // CodeInput uses only its first character.
            String digit = ((Button) v).getText().toString();

            if (numPadListener != null)
                numPadListener.onDigitPressed(digit);
        }
    };

    private final OnClickListener deleteClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            if (numPadListener != null)
                numPadListener.onDeletePressed();
        }
    };

    private final OnClickListener okClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The 100 ms delay postpones both the vibration and the listener call.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    //Play Vibration
                    Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(50);

                    if (numPadListener != null)
                        numPadListener.onOkPressed();
                }
            }, 100 );
        }
    };

    /**
     * A disabled OK key shows no text. Enabling it shows okButtonText, which shows nothing if it
     * was never set.
     */
    public void setOkButtonEnabled(boolean enabled) {

        if (okButton != null) {
            okButton.setEnabled(enabled);
            String text = enabled ? okButtonText : "";
            okButton.setText(text);
        }
    }

    /**
     * Takes effect only at the next setOkButtonEnabled call, since the label is written only
     * there.
     */
    public void setOkButtonText(String text) {

        okButtonText = text;
    }

}
