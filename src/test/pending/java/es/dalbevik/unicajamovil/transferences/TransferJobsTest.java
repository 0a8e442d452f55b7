package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.LinearGridBinding;
import es.dalbevik.unicajamovil.binding.MultiListBinding;
import es.dalbevik.unicajamovil.binding.ProductFormBinding;
import es.dalbevik.unicajamovil.binding.TabbedPagerBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.AccountsModule;
import standin.bank.BankServer;

/**
 * Issue 7, jobs 1 and 2: a transfer made from the payments tab after login, through origin,
 * destination, amount, send method, summary and the coordinate-card signature, against the bank
 * stand-in; and transfers kept for later (a date, a periodicity).
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    /** ANA's payroll account (stubs/server/data/accounts.json) and an account of another bank. */
    private static final String ORIGIN = "0001000001CU0001";
    private static final String IBAN = "ES9121000418450200051332";
    private static final String HOLDER = "COMUNIDAD DE VECINOS SOL 3";

    private Movement contract;

    @Before
    public void login() throws Exception {
        contract = MainSession.login("12345678Z", "clave123");
    }

    @Test
    public void makeATransferSignedWithTheCoordinateCard() throws Exception {
        BigDecimal before = available(ORIGIN);
        TransferencesActivity screen = openNewTransfer();
        pickFirstOrigin(screen);

        // An IBAN whose check digits are wrong is refused: the form does not go on.
        DetailScreenBinding target = binding(screen);
        typeDestination(target, "ES0021000418450200051332", HOLDER);
        assertFalse(target.footerView.continueButton.isEnabled());
        assertEquals("fragment_transferences_target", destination(screen));

        typeDestination(target, IBAN, HOLDER);
        click(target.footerView.continueButton);
        assertEquals("fragment_transferences_amount", destination(screen));

        TransferFormBinding amount = binding(screen);
        amount.amountInput.setText("50");
        amount.conceptInput.setText("CUOTA DICIEMBRE");
        idle(500);
        click(amount.actionButton);
        assertEquals("fragment_transferences_select_method", destination(screen));

        // The standard send method (no fee for SEPA), for today.
        TabbedPagerBinding method = binding(screen);
        click(views(method.getRoot(), "ShippingOption").get(0));
        click(method.button);
        assertEquals("fragment_transferences_summary", destination(screen));

        MultiListBinding summary = binding(screen);
        click(summary.actionButton);
        assertEquals("fragment_transferences_signature", destination(screen));

        // The user reads the asked coordinate on the screen and types it from the card.
        ProductFormBinding signature = binding(screen);
        signature.amountInput.setText(coordinate(screen.getSessionData().getTransferSummaries().getValue().getRequest().getName()));
        idle(300);
        click(signature.secondButton);
        assertEquals("fragment_transferences_voucher", destination(screen));

        // The money left the origin account; the concept reached the bank.
        assertEquals(before.subtract(new BigDecimal("50.00")), available(ORIGIN));
        JsonObject done = last("transfersDone");
        assertEquals(IBAN, done.get("cuentaDestino").getAsString());
        assertEquals("CUOTA DICIEMBRE", done.get("concepto").getAsString());
    }

    // ------------------------------------------------------------------ steps

    private TransferencesActivity openNewTransfer() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.main_fav3_option);
        idle(300);
        Fragment payments = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        LinearGridBinding grid = DataBindingUtil.getBinding(payments.getView());
        click(grid.firstOptionLayout);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        TransferencesActivity screen = Robolectric.buildActivity(TransferencesActivity.class, next).setup().get();
        idle(1500);
        return screen;
    }

    private void pickFirstOrigin(TransferencesActivity screen) throws Exception {
        RecyclerView accounts = screen.findViewById(R.id.accountList);
        View first = accounts.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        accounts.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        accounts.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
        assertEquals("fragment_transferences_target", destination(screen));
        DetailScreenBinding target = binding(screen);
        click(target.secondToggle);
    }

    private void typeDestination(DetailScreenBinding target, String iban, String holder) throws Exception {
        target.footerView.ibanInput.requestFocus();
        target.footerView.ibanInput.setText(iban);
        target.footerView.ibanInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        target.footerView.holderNameInput.requestFocus();
        target.footerView.holderNameInput.setText(holder);
        idle(1500);
    }

    /** The value of a position of the user's coordinate card (stubs/server/data/main.json). */
    private static String coordinate(String position) {
        for (JsonElement e : BankServer.state().getAsJsonArray("coordinateCards")) {
            JsonObject card = e.getAsJsonObject();
            if ("12345678Z".equals(card.get("usuario").getAsString())) {
                return card.getAsJsonObject("posiciones").get(position.replace("-", "")).getAsString();
            }
        }
        throw new AssertionError("no coordinate card");
    }

    // ------------------------------------------------------------------ stand-in state

    private static BigDecimal available(String ppp) {
        for (JsonElement e : BankServer.state().getAsJsonArray("accounts")) {
            if (ppp.equals(e.getAsJsonObject().get("ppp").getAsString())) {
                return AccountsModule.available(e.getAsJsonObject());
            }
        }
        throw new AssertionError("no account " + ppp);
    }

    private static JsonObject last(String list) {
        com.google.gson.JsonArray items = BankServer.state().getAsJsonArray(list);
        assertTrue(list + " is empty", items != null && items.size() > 0);
        return items.get(items.size() - 1).getAsJsonObject();
    }

    // ------------------------------------------------------------------ screen helpers

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** A tap on an enabled view, then time for the calls it starts. */
    private static void click(View view) throws InterruptedException {
        assertTrue("disabled: " + view, view.isEnabled() && view.isShown());
        view.performClick();
        idle(1500);
    }

    private static Fragment shown(TransferencesActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private static <T extends ViewDataBinding> T binding(TransferencesActivity screen) {
        return DataBindingUtil.getBinding(shown(screen).getView());
    }

    private static String destination(TransferencesActivity screen) {
        return screen.getResources().getResourceEntryName(Navigation.findNavController(screen, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
    }

    private static List<View> views(View root, String simpleName) {
        List<View> out = new ArrayList<>();
        collect(root, simpleName, out);
        return out;
    }

    private static void collect(View v, String simpleName, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getClass().getSimpleName().equals(simpleName)) out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), simpleName, out);
        }
    }
}
