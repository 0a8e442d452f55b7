package es.dalbevik.unicajamovil.common.views.bindings;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

/**
 * The amount fields of the periodic transfer form are bound with ViewBindings.setAmountMask: at
 * most 13 integer digits and two decimals, and a typed grouping separator becomes the decimal one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AmountMaskTest {

    private Locale previous;
    private EditText amount;

    @Before
    public void setUp() {
        previous = Locale.getDefault();
        Locale.setDefault(new Locale("es", "ES"));
        amount = new EditText(RuntimeEnvironment.getApplication());
        ViewBindings.setAmountMask(amount, true);
    }

    @After
    public void tearDown() {
        Locale.setDefault(previous);
    }

    @Test
    public void keepsThirteenDigitsAndTwoDecimals() {
        amount.setText("12345678901234");
        assertEquals("1234567890123", amount.getText().toString());
        amount.setText("150,257");
        assertEquals("150,25", amount.getText().toString());
    }

    @Test
    public void typedGroupingSeparatorBecomesTheDecimalOne() {
        amount.setText("");
        amount.append("75");
        amount.append(".");
        amount.append("5");
        assertEquals("75,5", amount.getText().toString());
    }

    @Test
    public void aGroupingSeparatorTypedFirstLeavesTheFieldEmpty() {
        amount.append(".");
        assertEquals("", amount.getText().toString());
    }

    @Test
    public void withoutTheFlagTheFieldIsLeftAsTyped() {
        EditText free = new EditText(RuntimeEnvironment.getApplication());
        ViewBindings.setAmountMask(free, false);
        free.setText("12345678901234,999");
        assertEquals("12345678901234,999", free.getText().toString());
    }
}
