package es.dalbevik.unicajamovil.transfer.summary;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormatSymbols;

/**
 * Text watcher to match the amount input field with the decimal separator
 */
public class AmountInputFormatter {
    /**
     * Both separators are read once from the default locale when the class loads, and the pattern
     * below is chosen from them.
     */
    private static final char decimalSeparator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
    private static final char groupingSeparator = DecimalFormatSymbols.getInstance().getGroupingSeparator();
    private static AmountInputFormatter instance;
    private static EditText editText;
    private static boolean largeText;
    private static boolean reformatting;
    private static final String amountPattern; // Pattern the typed amount has to match
    static {
        // With ',' as decimal separator, "1.234,5", "1234,56" and ",5" match, while "01" and
        // "12,345" do not. String.matches tests the whole text, so every alternative is
        // effectively anchored at both ends.
        if (decimalSeparator == ',') {
            amountPattern = "(\\$)?([1-9]{1}[0-9]{0,2})(\\.\\d{3})*(\\,\\d{0,2})?$" +
                    "|^(\\$)?([1-9]{1}[0-9]{0,2})(\\d{3})*(\\,\\d{0,2})?$" +
                    "|^(0)?(\\,\\d{0,2})?$" +
                    "|^(\\$0)?(\\,\\d{0,2})?$" +
                    "|^(\\$\\,)(\\d{0,2})?";
        } else {
            amountPattern = "(\\$)?([1-9]{1}[0-9]{0,2})(\\,\\d{3})*(\\.\\d{0,2})?$" +
                    "|^(\\$)?([1-9]{1}[0-9]{0,2})(\\d{3})*(\\.\\d{0,2})?$" +
                    "|^(0)?(\\.\\d{0,2})?$" +
                    "|^(\\$0)?(\\.\\d{0,2})?$" +
                    "|^(\\$\\.)(\\d{0,2})?";
        }
    }


    private AmountInputFormatter(EditText editText, boolean largeText) {
        AmountInputFormatter.editText = editText;
        this.largeText= largeText;
    }


    /**
     * Only the first call builds the instance. Every call sets the EditText and largeText the
     * watcher works on.
     */
    public static AmountInputFormatter getInstance(EditText editText, boolean largeText) {
        if (instance == null) {
            instance = new AmountInputFormatter(editText, largeText);
        }
        AmountInputFormatter.editText = editText;
        AmountInputFormatter.largeText = largeText;
        return instance;
    }


    public TextWatcher getWatcher() {
        return watcher;
    }


    private static TextWatcher watcher = new TextWatcher() {
        String lastText = "";

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // A trailing grouping separator is turned into the decimal separator
            if (s.length() > 0 && s.charAt(s.length() - 1) == groupingSeparator) {
                // For example, with '.' grouping and ',' decimal, "12." becomes "12,".
                lastText = s.subSequence(0, s.length() - 1).toString() + decimalSeparator;
            } else {
                lastText = s.toString();
            }
        }

        public void afterTextChanged(Editable s) {
            if (!s.toString().equals(lastText)) {
                s.replace(0, s.length(), lastText);
            }
            // Only the last character is dropped, so "12,345" becomes "12,34".
            if ((s.toString().length() > 0) && (!s.toString().matches(amountPattern))) {
                s.delete(s.toString().length() - 1, s.toString().length());
            }

            String editable = s.toString();
            if (!reformatting) {
                editable = editable.replace(String.valueOf(groupingSeparator), "");
                SpannableStringBuilder ssb = new SpannableStringBuilder(editable);
                reformatting = true;
                // The listener is detached so this rewrite does not re-enter the watcher; the flag
                // only guards the rewrite itself, so it is cleared once done and the next key (or
                // the next amount screen, since it is static) is formatted again.
                editText.removeTextChangedListener(this);
                s.replace(0, s.length(), ssb);
                editText.addTextChangedListener(this);
                reformatting = false;
            } else {
                reformatting = false;
            }

            // setTextSize(float) uses sp. For example, 5 characters give 54 and 7 give 46.
            if (largeText) {
                int textLength = editText.getText().length();
                if (textLength < 6) {
                    editText.setTextSize(54);
                } else if (textLength > 6 && textLength < 8) {
                    editText.setTextSize(46);
                } else if (textLength > 8 && textLength < 10) {
                    editText.setTextSize(40);
                } else if (textLength > 10 && textLength < 12) {
                    editText.setTextSize(34);
                } else if (textLength > 12 && textLength < 14) {
                    editText.setTextSize(28);
                } else if (textLength > 14) {
                    editText.setTextSize(22);
                }
            }
        }
    };
}
