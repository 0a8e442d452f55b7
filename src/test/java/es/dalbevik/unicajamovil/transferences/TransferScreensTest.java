package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static es.dalbevik.unicajamovil.transferences.TransferViews.textMatching;
import static es.dalbevik.unicajamovil.transferences.TransferViews.editIn;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import es.dalbevik.unicajamovil.binding.BaseEditFormBinding;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.LinearGridBinding;
import es.dalbevik.unicajamovil.binding.MultiListBinding;
import es.dalbevik.unicajamovil.binding.ProductBinding;
import es.dalbevik.unicajamovil.binding.ProductFormBinding;
import es.dalbevik.unicajamovil.binding.TabbedPagerBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterEditText;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.AccountsModule;
import standin.bank.BankServer;

/**
 * Transfers (issue 7) run as a user runs them: logged in, from the payments tab of the main
 * screen, through the transfer screens, against the bank stand-in. A tall screen keeps every
 * section of the summary laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class TransferScreensTest {

    private static final String ORIGIN_PPP = "0001000001CU0001";
    /** An account of another Spanish bank, with good check digits. */
    private static final String OTHER_BANK_IBAN = "ES9121000418450200051332";

    /** Lets the main looper (and its animations) run while the app's requests finish on their threads. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(30);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        int i = 0;
        do {
            idle();
        } while (++i < 30 && !condition.getAsBoolean());
    }

    private static ActivityController<TransferencesActivity> transfers;

    /** The user leaves the transfer screens, which ends their session data. */
    @After
    public void leave() {
        if (transfers != null) {
            transfers.pause().stop().destroy();
            transfers = null;
        }
    }

    private static String screen(TransferencesActivity activity) {
        return activity.getResources().getResourceEntryName(
                Navigation.findNavController(activity.findViewById(R.id.nav_host_fragment)).getCurrentDestination().getId());
    }

    private static <T extends ViewDataBinding> T binding(TransferencesActivity activity) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return DataBindingUtil.getBinding(host.getChildFragmentManager().getPrimaryNavigationFragment().getView());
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
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row with " + text);
    }

    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setText(text);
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
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_fav3_option);
        shadowOf(Looper.getMainLooper()).idle();
        LinearGridBinding tab = DataBindingUtil.getBinding(
                main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host).getView());
        tab.firstOptionLayout.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        transfers = Robolectric.buildActivity(TransferencesActivity.class, started).setup();
        TransferencesActivity activity = transfers.get();
        waitFor(() -> "fragment_transferences_origin".equals(screen(activity)));

        // a tap on the account of the origin list
        RecyclerView accounts = activity.findViewById(R.id.accountList);
        View first = accounts.getChildAt(originRow);
        long t = SystemClock.uptimeMillis();
        accounts.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, first.getLeft() + 5, first.getTop() + 5, 0));
        accounts.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, first.getLeft() + 5, first.getTop() + 5, 0));
        waitFor(() -> "fragment_transferences_target".equals(screen(activity)));
        assertEquals("fragment_transferences_target", screen(activity));
        return activity;
    }

    /** Opens the new-destination form and fills in the IBAN and the holder; returns the form. */
    private static DetailScreenBinding newDestination(TransferencesActivity activity, String iban) throws Exception {
        DetailScreenBinding target = binding(activity);
        target.secondToggle.performClick();
        idle();
        type(target.footerView.ibanInput, iban);
        type(target.footerView.holderNameInput, "MARIA LOPEZ GARCIA");
        // leaving the IBAN field checks the account's type with the bank
        target.footerView.ibanInput.requestFocus();
        idle();
        return target;
    }

    /** From the destination to the summary: a new IBAN, 150 euros with its concepts, the standard send method. */
    private static MultiListBinding toSummary(TransferencesActivity activity) throws Exception {
        DetailScreenBinding target = newDestination(activity, OTHER_BANK_IBAN);
        assertTrue(target.footerView.continueButton.isEnabled());
        target.footerView.continueButton.performClick();
        waitFor(() -> "fragment_transferences_amount".equals(screen(activity)));

        TransferFormBinding amount = binding(activity);
        type(editIn(amount.amountCounterInput), "Alquiler de enero");
        type(editIn(amount.conceptCounterInput), "Alquiler");
        type(amount.amountInput, "150");
        idle();
        assertTrue(amount.actionButton.isEnabled());
        amount.actionButton.performClick();
        waitFor(() -> "fragment_transferences_select_method".equals(screen(activity)));

        // the standard send method comes chosen
        TabbedPagerBinding method = binding(activity);
        waitFor(method.button::isEnabled);
        method.button.performClick();
        waitFor(() -> "fragment_transferences_summary".equals(screen(activity)));
        MultiListBinding summary = binding(activity);
        waitFor(summary.actionButton::isEnabled);
        return summary;
    }

    /** Confirms the summary and signs with the coordinate card position the screen asks for. */
    private static void sign(TransferencesActivity activity, MultiListBinding summary) throws Exception {
        summary.actionButton.performClick();
        waitFor(() -> "fragment_transferences_signature".equals(screen(activity)));

        // the user reads the asked position (as "B-1") on the screen and types it from the card
        ProductFormBinding signature = binding(activity);
        String position = textMatching(signature.getRoot(), "[A-Z]-[0-9]+").replace("-", "");
        JsonObject card = BankServer.state().getAsJsonArray("coordinateCards").get(0).getAsJsonObject();
        type(signature.amountInput, card.getAsJsonObject("posiciones").get(position).getAsString());
        idle();
        signature.secondButton.performClick();
        waitFor(() -> "fragment_transferences_voucher".equals(screen(activity)));
        assertEquals("fragment_transferences_voucher", screen(activity));
    }

    private static JsonObject lastTransferDone() {
        com.google.gson.JsonArray done = BankServer.state().getAsJsonArray("transfersDone");
        return done.get(done.size() - 1).getAsJsonObject();
    }

    @Test
    public void aTransferToANewIbanIsSignedWithTheCoordinateCardAndChargesTheOrigin() throws Exception {
        TransferencesActivity activity = startTransfer(0);
        BigDecimal before = balance(ORIGIN_PPP);
        sign(activity, toSummary(activity));

        // the amount and the standard fee leave the origin account
        BigDecimal charged = before.subtract(balance(ORIGIN_PPP));
        assertTrue(charged.toPlainString(), charged.compareTo(new BigDecimal("150")) >= 0);
        assertEquals(OTHER_BANK_IBAN, lastTransferDone().get("cuentaDestino").getAsString());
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
                ((ProductBinding) row).clickableLayout.performClick();
            }
        }
        idle();
        Fragment summaryScreen = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        DialogFragment interveners = (DialogFragment) summaryScreen.getChildFragmentManager().getFragments().get(0);
        BaseEditFormBinding form = DataBindingUtil.getBinding(interveners.getView());
        form.passwordInput.performClick();
        idle();
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).reduce((a, b) -> b).get();
        RecyclerView list = sheet.getDialog().findViewById(R.id.recyclerView);
        clickRowWithText(list, "PEDRO");
        idle();
        type(editIn(counterIn(form.getRoot())), "COMUNIDAD DE VECINOS");
        form.submitButton.performClick();
        idle();

        sign(activity, summary);
        assertEquals("PEDRO GARCIA LOPEZ", lastTransferDone().get("ordenante").getAsString());
    }

    @Test
    public void anIbanWithWrongCheckDigitsCannotBeTheDestination() throws Exception {
        TransferencesActivity activity = startTransfer(0);
        DetailScreenBinding target = newDestination(activity, "ES9121000418450200051333");
        assertFalse(target.footerView.continueButton.isEnabled());
        assertEquals("fragment_transferences_target", screen(activity));
    }
}
