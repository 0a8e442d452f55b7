package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static es.dalbevik.unicajamovil.transferences.TransferViews.textMatching;
import static es.dalbevik.unicajamovil.transferences.TransferViews.editIn;
import static es.dalbevik.unicajamovil.transferences.TransferViews.coordinate;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.time.Duration;

import es.dalbevik.unicajamovil.binding.CheckableItemBinding;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.LinearGridBinding;
import es.dalbevik.unicajamovil.binding.MultiListBinding;
import es.dalbevik.unicajamovil.binding.ProductFormBinding;
import es.dalbevik.unicajamovil.binding.RecyclerListBinding;
import es.dalbevik.unicajamovil.binding.TabsBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * Issue 7, job 3: a transfer paid by card. After login, from the payments tab, the user takes ANA's
 * credit card (stubs/server/data/nfc.json) as the origin, a new IBAN as destination and an amount;
 * the card's payment conditions come from the bank, the user picks one, accepts the conditions and
 * signs with the coordinate card: the amount and its fee become a payment of the card.
 */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentJobTest {

    private static final String CARD = "TJ0002";
    private static final String IBAN = "ES9121000418450200051332";

    private ActivityController<TransferencesActivity> transfers;

    @After
    public void leave() {
        if (transfers != null) transfers.pause().stop().destroy();
    }

    @Test
    public void payATransferByCardWithTheChosenConditions() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.main_fav3_option);
        idle(300);
        Fragment payments = main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        click(((LinearGridBinding) DataBindingUtil.getBinding(payments.getView())).firstOptionLayout);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        transfers = Robolectric.buildActivity(TransferencesActivity.class, next).setup();
        TransferencesActivity screen = transfers.get();

        // Origin: the cards tab lists the credit card (prepaid cards can't pay transfers).
        TabsBinding origin = binding(screen, TabsBinding.class);
        for (int i = 0; i < 50 && origin.secondList.getAdapter() == null; i++) idle(200);
        origin.tabLayout.getTabAt(1).select();
        idle(300);
        assertEquals(1, origin.secondList.getAdapter().getItemCount());
        click(clickable(origin.secondList.getChildAt(0)));
        assertEquals("fragment_transferences_target", destination(screen));

        DetailScreenBinding target = binding(screen, DetailScreenBinding.class);
        click(target.secondToggle);
        target.footerView.ibanInput.requestFocus();
        target.footerView.ibanInput.setText(IBAN);
        target.footerView.ibanInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        target.footerView.holderNameInput.requestFocus();
        target.footerView.holderNameInput.setText("COMUNIDAD DE VECINOS SOL 3");
        idle(1500);
        click(target.footerView.continueButton);
        assertEquals("fragment_transferences_amount", destination(screen));

        TransferFormBinding form = binding(screen, TransferFormBinding.class);
        editIn(form.amountCounterInput).requestFocus();
        editIn(form.amountCounterInput).setText("CUOTA CURSO");
        editIn(form.conceptCounterInput).requestFocus();
        editIn(form.conceptCounterInput).setText("CUOTA CURSO");
        form.amountInput.requestFocus();
        form.amountInput.setText("200");
        idle(500);
        click(form.actionButton);
        assertEquals("fragment_transferences_card_payment_method", destination(screen));

        // The card's conditions: paid at once or deferred, each with its fee; the user defers.
        RecyclerListBinding methods = binding(screen, RecyclerListBinding.class);
        assertEquals(2, methods.paymentList.getAdapter().getItemCount());
        View deferred = methods.paymentList.getChildAt(1);
        assertNotNull(textMatching(deferred, "Pago aplazado"));
        click(deferred);
        click(methods.continueButton);
        CheckableItemBinding conditions = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && DataBindingUtil.getBinding(f.getView()) instanceof CheckableItemBinding) {
                conditions = DataBindingUtil.getBinding(f.getView());
            }
        }
        assertNotNull("no conditions shown", conditions);
        click(conditions.checkBox);
        click(conditions.actionButton);

        assertEquals("fragment_transferences_summary", destination(screen));
        MultiListBinding summary = binding(screen, MultiListBinding.class);
        click(summary.actionButton);
        assertEquals("fragment_transferences_signature", destination(screen));
        ProductFormBinding signature = binding(screen, ProductFormBinding.class);
        String position = textMatching(signature.getRoot(), "[A-Z]-[0-9]+");
        assertNotNull("no coordinate asked", position);
        signature.amountInput.requestFocus();
        signature.amountInput.setText(coordinate(position));
        idle(300);
        click(signature.secondButton);
        assertEquals("fragment_transferences_voucher", destination(screen));

        // The card pays the amount and its fee (3 %, at least 3.00).
        JsonArray paid = card(CARD).getAsJsonArray("pagos");
        assertNotNull("the card was not charged", paid);
        assertEquals(0, new BigDecimal("206.00").compareTo(paid.get(paid.size() - 1).getAsJsonObject().get("importe").getAsBigDecimal()));
    }

    private static JsonObject card(String ppp) {
        for (JsonElement e : BankServer.state().getAsJsonObject("nfc").getAsJsonArray("cards")) {
            if (ppp.equals(e.getAsJsonObject().get("ppp").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no card " + ppp);
    }

    private static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static void click(View view) throws InterruptedException {
        assertTrue("disabled: " + view, view.isEnabled() && view.isShown());
        view.performClick();
        idle(1500);
    }

    /** The binding of the step shown, once that step is the expected one (a progress screen may come first). */
    private static <T extends ViewDataBinding> T binding(TransferencesActivity screen, Class<T> type) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Fragment shown = screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                    .getChildFragmentManager().getPrimaryNavigationFragment();
            ViewDataBinding found = shown == null || shown.getView() == null ? null : DataBindingUtil.getBinding(shown.getView());
            if (type.isInstance(found)) return type.cast(found);
            idle(200);
        }
        throw new AssertionError("the step with " + type.getSimpleName() + " never showed");
    }

    private static String destination(TransferencesActivity screen) {
        return screen.getResources().getResourceEntryName(Navigation.findNavController(screen, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
    }

    /** The part of a row that takes the tap. */
    private static View clickable(View view) {
        if (view.hasOnClickListeners()) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
