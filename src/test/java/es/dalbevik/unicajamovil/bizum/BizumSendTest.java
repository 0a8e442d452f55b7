package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.paysummary.PaySummaryBizumFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * Send and request money from the Bizum home: a number with its prefix, the amount (once over the limit), the
 * concept, the simulation (under the limit that needs a signature), the confirmation and each recipient's result,
 * as the bank keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class BizumSendTest {

    private PayActivity pay;

    private Fragment shown() {
        return pay.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
    }

    private Fragment after(Fragment previous) throws InterruptedException {
        return BizumFlow.until(() -> shown() != previous ? shown() : null);
    }

    /** From the Bizum home's button, adds the number as a recipient on the form. */
    private Fragment form(int button) throws Exception {
        DistributiveMainActivity home = BizumFlow.home(() -> { });
        home.findViewById(button).performClick();
        pay = Robolectric.buildActivity(PayActivity.class, BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup().get();
        shadowOf(pay.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Fragment form = BizumFlow.until(this::shown);
        ((EditText) form.getView().findViewById(R.id.etAddBeneficiary)).setText("611111111");
        BizumFlow.until(() -> Boolean.TRUE);
        form.getView().findViewById(R.id.tvAddBeneficiary).performClick();
        BizumFlow.until(() -> pay.getViewModel().getBeneficiariesData().getValue() != null);
        return form;
    }

    private void amount(Fragment form, String amount) throws InterruptedException {
        ((EditText) form.getView().findViewById(R.id.etImportBizum)).setText(amount);
        BizumFlow.until(() -> Boolean.TRUE);
        form.getView().findViewById(R.id.btPositive).performClick();
    }

    /** The concept step, then the confirmation; returns what the app shows after confirming. */
    private Fragment conceptAndConfirm(Fragment form) throws InterruptedException {
        Fragment concept = after(form);
        TextView account = concept.getView().findViewById(R.id.tvAccountIban);
        BizumFlow.until(() -> account.getText().length() > 0);
        ((EditText) concept.getView().findViewById(R.id.etConcept)).setText("Cena");
        BizumFlow.until(() -> Boolean.TRUE);
        concept.getView().findViewById(R.id.btPositive).performClick();
        Fragment confirmation = after(concept);
        confirmation.getView().findViewById(R.id.btnConfirm).performClick();
        return after(confirmation);
    }

    private static JsonObject lastOperation() {
        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        return operations.get(operations.size() - 1).getAsJsonObject();
    }

    @Test
    public void sendMoneyToANumber() throws Exception {
        Fragment form = form(R.id.rlButtonPay);
        // Over the limit per person: the form says so and goes nowhere.
        amount(form, "1500");
        assertEquals(View.VISIBLE, form.getView().findViewById(R.id.tvMessageImportError).getVisibility());
        assertSame(form, shown());
        amount(form, "20");
        assertTrue(conceptAndConfirm(form) instanceof PaySummaryBizumFragment);

        JsonObject sent = lastOperation();
        assertEquals("PAGO", sent.get("clase").getAsString());
        assertEquals("611111111", sent.get("beneficiario").getAsString());
        assertEquals(20.0, sent.get("importe").getAsDouble(), 0);
        assertEquals("ACCP", sent.get("estado").getAsString());
    }

    @Test
    public void requestMoneyFromANumber() throws Exception {
        Fragment form = form(R.id.rlButtonRequest);
        // and from Jorge, whose number is not active in Bizum
        ((EditText) form.getView().findViewById(R.id.etAddBeneficiary)).setText("600000004");
        BizumFlow.until(() -> Boolean.TRUE);
        form.getView().findViewById(R.id.tvAddBeneficiary).performClick();
        BizumFlow.until(() -> pay.getViewModel().getBeneficiariesData().getValue().size() == 2);
        amount(form, "15");
        Fragment concept = after(form);
        TextView account = concept.getView().findViewById(R.id.tvAccountIban);
        BizumFlow.until(() -> account.getText().length() > 0);
        concept.getView().findViewById(R.id.btPositive).performClick();
        // Only Jorge is told he is not a Bizum user; then the confirmation.
        Fragment notice = after(concept);
        String told = ((TextView) notice.getView().findViewById(R.id.tvMessage)).getText().toString();
        assertTrue(told, told.startsWith("+34-600 00 00 04 no es usuario de Bizum"));
        notice.getView().findViewById(R.id.btnConfirm).performClick();
        Fragment confirmation = after(notice);
        confirmation.getView().findViewById(R.id.btnConfirm).performClick();
        assertTrue(after(confirmation) instanceof PaySummaryBizumFragment);

        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        JsonObject request = operations.get(operations.size() - 2).getAsJsonObject();
        assertEquals("SOLICITUD", request.get("clase").getAsString());
        assertEquals("611111111", request.get("beneficiario").getAsString());
        assertEquals("SOLP", request.get("estado").getAsString());
        assertEquals("600000004", lastOperation().get("beneficiario").getAsString());
    }
}
