package es.dalbevik.unicajamovil.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.unicajabanco.app.R;

/**
 * A mapped layout inflated through DataBindingUtil, as the payment-signature list does: the app's
 * mapper hands back the layout's binding with its views, and the labels set on it reach them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingUtilInflateTest {

    @Test
    public void inflatingAMappedLayoutReturnsItsBindingWithItsViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        TwoLabelBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity),
                R.layout.item_payment_signature, null, false);

        assertTrue(binding instanceof ItemPaymentSignatureBinding);
        assertNotNull(binding.firstLabelView);
        assertNotNull(binding.secondLabelView);
        binding.setFirstLabel("Firma 1");
        binding.setSecondLabel("<b>Pendiente</b>");
        binding.executePendingBindings();
        assertEquals("Firma 1", binding.firstLabelView.getText().toString());
        assertEquals("Pendiente", binding.secondLabelView.getText().toString());
    }
}
