package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static es.dalbevik.unicajamovil.transferences.TransferViews.binding;
import static es.dalbevik.unicajamovil.transferences.TransferViews.destination;
import static es.dalbevik.unicajamovil.transferences.TransferViews.editIn;
import static es.dalbevik.unicajamovil.transferences.TransferViews.idle;
import static es.dalbevik.unicajamovil.transferences.TransferViews.lastSheet;
import static es.dalbevik.unicajamovil.transferences.TransferViews.openTransfers;
import static es.dalbevik.unicajamovil.transferences.TransferViews.shown;
import static es.dalbevik.unicajamovil.transferences.TransferViews.sign;
import static es.dalbevik.unicajamovil.transferences.TransferViews.standardSend;
import static es.dalbevik.unicajamovil.transferences.TransferViews.textMatching;
import static es.dalbevik.unicajamovil.transferences.TransferViews.textViewMatching;
import static es.dalbevik.unicajamovil.transferences.TransferViews.type;
import static es.dalbevik.unicajamovil.transferences.TransferViews.typeKeys;
import static es.dalbevik.unicajamovil.transferences.TransferViews.waitFor;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import java.math.BigDecimal;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.binding.BaseEditFormBinding;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.ItemBinding;
import es.dalbevik.unicajamovil.binding.MultiListBinding;
import es.dalbevik.unicajamovil.binding.ProductBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterEditText;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.AccountsModule;
import standin.bank.BankServer;

/**
 * Transfers run as a user runs them: logged in, from the payments tab of the main
 * screen, through the transfer screens, against the bank stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferScreensTest {

    private static final String ORIGIN_PPP = "0001000001CU0001";
    /** An account of another Spanish bank, with good check digits. */
    private static final String OTHER_BANK_IBAN = "ES9121000418450200051332";

    private static ActivityController<TransferencesActivity> transfers;

    /** The user leaves the transfer screens, which ends their session data. */
    @After
    public void leave() {
        if (transfers != null) {
            transfers.pause().stop().destroy();
            transfers = null;
        }
    }

    private static View counterIn(View view) {
        if (view instanceof LimitCounterEditText) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = counterIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void clickRowWithText(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (textMatching(list.getChildAt(i), ".*" + text + ".*") != null) {
                Finger.tap(list.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static BigDecimal balance(String ppp) {
        for (com.google.gson.JsonElement a : BankServer.state().getAsJsonArray("accounts")) {
            if (ppp.equals(a.getAsJsonObject().get("ppp").getAsString())) {
                return AccountsModule.balance(a.getAsJsonObject());
            }
        }
        throw new AssertionError(ppp);
    }

    /** Logs in, opens a new transfer from the payments tab and picks the account of that row as origin. */
    private static TransferencesActivity startTransfer(int originRow) throws Exception {
        transfers = openTransfers(MainSession.openMain(MainSession.login("12345678Z", "clave123")), false);
        TransferencesActivity activity = transfers.get();
        waitFor(() -> "fragment_transferences_origin".equals(destination(activity)));

        // a tap on the account of the origin list
        RecyclerView accounts = activity.findViewById(R.id.accountList);
        View first = accounts.getChildAt(originRow);
        long t = SystemClock.uptimeMillis();
        accounts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        accounts.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, 0));
        waitFor(() -> "fragment_transferences_target".equals(destination(activity)));
        assertEquals("fragment_transferences_target", destination(activity));
        return activity;
    }

    /** Opens the new-destination form and fills in the IBAN and the holder; returns the form. */
    private static DetailScreenBinding newDestination(TransferencesActivity activity, String iban) throws Exception {
        DetailScreenBinding target = binding(activity);
        Finger.tap(target.secondToggle);
        idle(4000);
        type(target.footerView.ibanInput, iban);
        type(target.footerView.holderNameInput, "MARIA LOPEZ GARCIA");
        // leaving the IBAN field checks the account's type with the bank
        target.footerView.ibanInput.requestFocus();
        idle(4000);
        Finger.see(target.footerView.saveContactButton); // the new account can be saved as a contact
        return target;
    }

    /** From the destination to the amount step, with a new IBAN. */
    private static TransferFormBinding toAmount(TransferencesActivity activity) throws Exception {
        DetailScreenBinding target = newDestination(activity, OTHER_BANK_IBAN);
        waitFor(target.footerView.continueButton::isEnabled);
        assertFalse(Finger.seen(target.footerView.conceptInput)); // a Spanish account: no foreign bank's info field
        Finger.tap(target.footerView.continueButton);
        waitFor(() -> "fragment_transferences_amount".equals(destination(activity)));
        return binding(activity);
    }

    /** From the destination to the summary: a new IBAN, 150 euros with its concepts, the standard send method. */
    private static MultiListBinding toSummary(TransferencesActivity activity) throws Exception {
        TransferFormBinding amount = toAmount(activity);
        type(editIn(amount.amountCounterInput), "Alquiler de enero");
        if (amount.conceptCounterInput.isShown()) { // the charge's concept, where the screen asks it
            type(editIn(amount.conceptCounterInput), "Alquiler");
        }
        type(amount.amountInput, "150");
        waitFor(amount.actionButton::isEnabled);
        Finger.tap(amount.actionButton);
        standardSend(activity);
        MultiListBinding summary = binding(activity);
        waitFor(summary.actionButton::isEnabled);
        return summary;
    }

    private static JsonObject lastTransferDone() {
        com.google.gson.JsonArray done = BankServer.state().getAsJsonArray("transfersDone");
        return done.get(done.size() - 1).getAsJsonObject();
    }

    @Test
    public void aTransferToANewIbanIsSignedWithTheCoordinateCardAndChargesTheOrigin() throws Exception {
        TransferencesActivity activity = startTransfer(0);
        BigDecimal before = balance(ORIGIN_PPP);
        toSummary(activity);
        sign(activity);

        // the amount and the standard fee leave the origin account
        BigDecimal charged = before.subtract(balance(ORIGIN_PPP));
        assertTrue(charged.toPlainString(), charged.compareTo(new BigDecimal("150")) >= 0);
        assertEquals(OTHER_BANK_IBAN, lastTransferDone().get("cuentaDestino").getAsString());
        TransferViews.finish(activity);
    }

    @Test
    public void anotherIntervenerOfTheAccountOrdersTheTransfer() throws Exception {
        // the savings account has two holders: its titular and an authorised person
        TransferencesActivity activity = startTransfer(1);
        MultiListBinding summary = toSummary(activity);

        // "on behalf of" in the payer section opens the interveners
        for (int i = 0; i < summary.thirdListView.getChildCount(); i++) {
            ViewDataBinding row = DataBindingUtil.getBinding(summary.thirdListView.getChildAt(i));
            if (row instanceof ProductBinding) {
                Finger.tap(((ProductBinding) row).clickableLayout);
            }
        }
        idle(4000);
        DialogFragment interveners = (DialogFragment) shown(activity).getChildFragmentManager().getFragments().get(0);
        BaseEditFormBinding form = DataBindingUtil.getBinding(interveners.getView());
        Finger.tap(form.passwordInput);
        idle(4000);
        RecyclerView list = lastSheet(activity).getDialog().findViewById(R.id.recyclerView);
        clickRowWithText(list, "PEDRO");
        idle(4000);
        type(editIn(counterIn(form.getRoot())), "COMUNIDAD DE VECINOS");
        Finger.tap(form.submitButton);
        idle(4000);

        // a finger on the payer's name opens the dialog again, Pedro still picked; "Continuar" keeps him
        Finger.tap(textViewMatching(shown(activity).getView(), "Pedro Garcia Lopez"));
        idle(4000);
        interveners = (DialogFragment) shown(activity).getChildFragmentManager().getFragments().get(0);
        form = DataBindingUtil.getBinding(interveners.getView());
        assertEquals("PEDRO GARCIA LOPEZ", form.passwordInput.getText().toString());
        Finger.tap(form.submitButton);
        idle(4000);

        sign(activity);
        assertEquals("PEDRO GARCIA LOPEZ", lastTransferDone().get("ordenante").getAsString());
        TransferViews.finish(activity);
    }

    @Test
    public void anIbanWithWrongCheckDigitsCannotBeTheDestination() throws Exception {
        TransferencesActivity activity = startTransfer(0);
        DetailScreenBinding target = newDestination(activity, "ES9121000418450200051333");
        // the new account's form opened under its toggle, its first field in sight
        TransferViews.seenUnder(target.secondToggle, target.footerView.holderNameInput);
        assertFalse(target.footerView.continueButton.isEnabled());
        assertFalse(Finger.seen(target.footerView.conceptInput)); // the foreign bank's section stays closed
        assertEquals("fragment_transferences_target", destination(activity));
    }

    @Test
    public void theAmountIsFormattedOnLeavingItAndTheCurrencySheetOpens() throws Exception {
        TransferencesActivity activity = startTransfer(0);
        TransferFormBinding amount = toAmount(activity);
        typeKeys(amount.amountInput, "1234.5");
        type(editIn(amount.amountCounterInput), "Alquiler de enero"); // the user moves on to the concept
        assertEquals("1,234.50", amount.amountInput.getText().toString()); // the phone speaks en-US
        Finger.tap(amount.amountInput); // the user goes back to the amount: 'Continuar' is on
        amount.amountInput.requestFocus();
        waitFor(amount.actionButton::isEnabled);
        type(amount.amountInput, ""); // and empties it: the amount is asked for and 'Continuar' is off
        Finger.see(amount.maxLengthView);
        assertEquals("Campo obligatorio", amount.maxLengthView.getText().toString());
        assertFalse(amount.actionButton.isEnabled());

        Finger.tap(amount.currencySelector);
        idle(1000);
        Finger.see(textViewMatching(lastSheet(activity).getDialog().getWindow().getDecorView(), "DIVISA")); // the currencies' sheet
        RecyclerView currencies = lastSheet(activity).getDialog().findViewById(R.id.recyclerView);
        assertFalse(textViewMatching(currencies, "Venta .*null").isShown()); // a heading shows no currency's sale
        for (int i = 0; i < currencies.getChildCount(); i++) {
            if (textMatching(currencies.getChildAt(i), ".*USD.*") != null) { // the USD row shows its flag
                assertNotNull(((ItemBinding) DataBindingUtil.getBinding(currencies.getChildAt(i))).itemImage.getDrawable());
            }
        }
        clickRowWithText(currencies, "USD");
        idle(1000);
        Finger.see(amount.currencyNameView); // the amount step shows the currency picked
        assertEquals("USD", amount.currencyNameView.getText().toString());
        Finger.tap(amount.currencySelector); // opened again, a touch at the centre of its 'Cerrar' closes it
        idle(1000);
        DialogFragment sheet = lastSheet(activity);
        Finger.tap(sheet.getDialog().findViewById(R.id.close));
        idle(1000);
        assertFalse(sheet.isAdded());
        assertEquals("USD", amount.currencyNameView.getText().toString());
    }

    @Test
    public void aForeignDestinationExplainsItsCommissionsAndOpensTheBicPage() throws Exception {
        TransferencesActivity activity = startTransfer(0);
        DetailScreenBinding target = newDestination(activity, "BR1800360305000010009795493C1");
        waitFor(() -> target.getViewModel().isInternational());

        Finger.tap(target.footerView.clearButton);
        idle(1000);
        Finger.see(textViewMatching(activity.getWindow().getDecorView(), "Elige quién paga los gastos.*"));

        Finger.tap(target.footerView.actionButton);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("urlArgument").endsWith("/calcular-iban-y-codigo-bic-swift"));
    }
}
