package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static es.dalbevik.unicajamovil.transferences.TransferViews.click;
import static es.dalbevik.unicajamovil.transferences.TransferViews.destination;
import static es.dalbevik.unicajamovil.transferences.TransferViews.idle;
import static es.dalbevik.unicajamovil.transferences.TransferViews.newDestination;
import static es.dalbevik.unicajamovil.transferences.TransferViews.openTransfers;
import static es.dalbevik.unicajamovil.transferences.TransferViews.shown;
import static es.dalbevik.unicajamovil.transferences.TransferViews.sign;
import static es.dalbevik.unicajamovil.transferences.TransferViews.textMatching;
import static es.dalbevik.unicajamovil.transferences.TransferViews.typeAmount;
import static es.dalbevik.unicajamovil.transferences.TransferViews.waitFor;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import es.dalbevik.unicajamovil.binding.CheckableItemBinding;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.RecyclerListBinding;
import es.dalbevik.unicajamovil.binding.TabsBinding;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import standin.bank.BankServer;

/**
 * A transfer paid by card. After login, from the payments tab, the user takes ANA's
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
        transfers = openTransfers(MainSession.openMain(MainSession.login("12345678Z", "clave123")), false);
        TransferencesActivity screen = transfers.get();

        // Origin: the cards tab lists the credit card (prepaid cards can't pay transfers).
        TabsBinding origin = binding(screen, TabsBinding.class);
        waitFor(() -> origin.secondList.getAdapter() != null);
        origin.tabLayout.getTabAt(1).select();
        waitFor(() -> origin.secondList.getChildCount() > 0);
        assertEquals(1, origin.secondList.getAdapter().getItemCount());
        click(clickable(origin.secondList.getChildAt(0)));
        assertEquals("fragment_transferences_target", destination(screen));

        click(binding(screen, DetailScreenBinding.class).secondToggle);
        newDestination(screen, IBAN, "COMUNIDAD DE VECINOS SOL 3");
        typeAmount(screen, "200", "CUOTA CURSO");
        assertEquals("fragment_transferences_card_payment_method", destination(screen));

        // The card's conditions: paid at once or deferred, each with its fee; the user defers.
        RecyclerListBinding methods = binding(screen, RecyclerListBinding.class);
        waitFor(() -> methods.paymentList.getChildCount() > 1);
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

        sign(screen);

        // The card pays the amount and its fee (3 %, at least 3.00).
        JsonArray paid = card(CARD).getAsJsonArray("pagos");
        assertNotNull("the card was not charged", paid);
        assertEquals(0, new BigDecimal("206.00").compareTo(paid.get(paid.size() - 1).getAsJsonObject().get("importe").getAsBigDecimal()));
        // the way of paying is not sent as the name the transfer is made on behalf of
        JsonArray done = BankServer.state().getAsJsonArray("transfersDone");
        assertFalse(done.get(done.size() - 1).getAsJsonObject().has("porCuentaDe"));
        TransferViews.finish(screen);
    }

    private static JsonObject card(String ppp) {
        for (JsonElement e : BankServer.state().getAsJsonObject("nfc").getAsJsonArray("cards")) {
            if (ppp.equals(e.getAsJsonObject().get("ppp").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no card " + ppp);
    }

    /** The binding of the step shown, once that step is the expected one (a progress screen may come first). */
    private static <T extends ViewDataBinding> T binding(TransferencesActivity screen, Class<T> type) throws InterruptedException {
        BooleanSupplier shows = () -> shown(screen) != null && shown(screen).getView() != null
                && type.isInstance(DataBindingUtil.getBinding(shown(screen).getView()));
        waitFor(shows);
        assertTrue("the step with " + type.getSimpleName() + " never showed", shows.getAsBoolean());
        return TransferViews.binding(screen);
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
