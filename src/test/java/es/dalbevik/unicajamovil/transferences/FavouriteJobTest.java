package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static es.dalbevik.unicajamovil.transferences.TransferViews.binding;
import static es.dalbevik.unicajamovil.transferences.TransferViews.click;
import static es.dalbevik.unicajamovil.transferences.TransferViews.editIn;
import static es.dalbevik.unicajamovil.transferences.TransferViews.typeKeys;
import static es.dalbevik.unicajamovil.transferences.TransferViews.destination;
import static es.dalbevik.unicajamovil.transferences.TransferViews.idle;
import static es.dalbevik.unicajamovil.transferences.TransferViews.sign;
import static es.dalbevik.unicajamovil.transferences.TransferViews.standardSend;
import static es.dalbevik.unicajamovil.transferences.TransferViews.waitFor;

import android.content.Intent;
import android.widget.EditText;


import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.DocumentListBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.common.util.AmountFormatter;
import es.dalbevik.unicajamovil.components.limitcounter.LimitCounterData;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.common.webview.JsHandler;
import es.dalbevik.unicajamovil.messages.handlers.DraftTransferHandler;
import es.dalbevik.unicajamovil.messages.handlers.RepeatFavoriteTransferHandler;
import es.dalbevik.unicajamovil.messages.handlers.RepeatTransferHandler;
import es.dalbevik.unicajamovil.transfer.model.TransferContext;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * A transfer started from one of the user's favourites, as the favourites page asks for it.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteJobTest {

    /** Opens the new-transfer screens as the page's message asks the main screen to. */
    private static ActivityController<TransferencesActivity> start(MainActivity main, JsHandler<String> handler, String id)
            throws InterruptedException {
        assertTrue(handler.render(main, id));
        idle(100);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TransferencesActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<TransferencesActivity> transfer = Robolectric.buildActivity(TransferencesActivity.class, started).setup();
        TransferViews.understood(transfer.get());
        TransferContext state = transfer.get().getSessionData().getTransferState();
        waitFor(() -> state.getProduct() != null && state.getProduct().getAmount() != null
                && "fragment_transferences_amount".equals(destination(transfer.get())));
        return transfer;
    }

    /** A new app process holds no screens' session data yet. */
    @Before
    public void freshProcess() {
        ComponentHolder.getInstance().clearComponent();
    }

    @Test
    public void aFavouriteFillsTheNewTransfer() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));
        ActivityController<TransferencesActivity> screens = start(main, new RepeatFavoriteTransferHandler(), "F0001");
        TransferencesActivity transfer = screens.get();
        TransferContext state = transfer.getSessionData().getTransferState();
        // the favourite names no one under "En nombre de"
        assertNull(state.getConcept());
        // the amount step shows the favourite's amount
        assertEquals(450.0, AmountFormatter.parseAmountText(state.getProduct().getAmount(), false), 0.001);
        assertEquals("0001000001CU0001", state.getSourceAccount().getLabel());
        assertEquals(TransferContext.TargetType.CONTACT, state.getDestinationType());
        assertEquals("ES6621000418401234567891", state.getFrequency().getHolderId());

        // the user types this month's concept over the favourite's; the summary shows it only as the concept
        amountStep(transfer, "ALQUILER ENERO 2027");
        standardSend(transfer);
        android.view.View summary = TransferViews.shown(transfer).getView();
        assertNotNull(TransferViews.textMatching(summary, "ALQUILER ENERO 2027"));
        assertNull(TransferViews.textMatching(summary, "ALQUILER"));
        sign(transfer);
        JsonArray done = BankServer.state().getAsJsonArray("transfersDone");
        assertEquals("ALQUILER ENERO 2027", done.get(done.size() - 1).getAsJsonObject().get("concepto").getAsString());
        TransferViews.finish(transfer);
        screens.destroy();

        // the done transfer repeated (as a list of done transfers asks for it): its amount step reads its amount and concept
        String ref = done.get(done.size() - 1).getAsJsonObject().get("referencia").getAsString();
        TransferencesActivity repeated = start(main, new RepeatTransferHandler(), ref).get();
        TransferFormBinding again = binding(repeated);
        assertEquals("450.00", again.amountInput.getText().toString());
        assertEquals("ALQUILER ENERO 2027", again.getViewModel().getAmountCounter().getText());
        // sent again, its concept isn't taken as the name "En nombre de"
        click(again.actionButton);
        standardSend(repeated);
        sign(repeated);
        assertFalse(done.get(done.size() - 1).getAsJsonObject().has("porCuentaDe"));
    }

    @Test
    public void aDoneTransferIsSavedAsANewFavourite() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));
        TransferencesActivity transfer = TransferViews.openTransfers(main, false).get();
        waitFor(() -> "fragment_transferences_origin".equals(destination(transfer)));
        TransferViews.pickFirstOrigin(transfer);
        click(((DetailScreenBinding) binding(transfer)).secondToggle);
        TransferViews.newDestination(transfer, "ES6621000418401234567891", "LUIS MARTIN RUIZ");
        TransferViews.typeAmount(transfer, "60", "CUOTA PADEL ENERO");
        standardSend(transfer);
        sign(transfer);

        // on the voucher: "Guardar como favorita" opens the favourite's name, which the save waits for
        DocumentListBinding voucher = binding(transfer);
        assertEquals("Guardar como favorita", voucher.favoriteButton.getText().toString());
        assertFalse("the favourite's name is asked before its button", voucher.amountInput.isShown());
        click(voucher.favoriteButton);
        // the button says what its tap does: it saves the favourite, and the voucher then offers "Finalizar"
        assertEquals("Guardar favorita", voucher.actionButton.getText().toString());
        assertFalse(voucher.actionButton.isEnabled());
        typeKeys(voucher.amountInput, "Padel con Luis");
        click(voucher.actionButton);
        JsonArray favourites = BankServer.state().getAsJsonArray("transferFavorites");
        waitFor(() -> favourites.size() == 2);
        JsonObject saved = favourites.get(1).getAsJsonObject();
        assertEquals("Padel con Luis", saved.get("nombreFavorita").getAsString());
        assertEquals("ES6621000418401234567891", saved.get("cuentaDestino").getAsString());
        android.widget.TextView notice = TransferViews.textViewMatching(transfer.getWindow().getDecorView(), "Guardada como favorita");
        assertNotNull(notice);
        Finger.see(notice);
        TransferViews.finish(transfer);
    }

    @Test
    public void aTransferLeftHalfWayIsSavedAsADraftAndResumed() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));
        ActivityController<TransferencesActivity> screens = start(main, new RepeatFavoriteTransferHandler(), "F0001");
        TransferencesActivity transfer = screens.get();
        assertEquals("fragment_transferences_amount", destination(transfer));
        // leaving on the amount step offers to keep the transfer as a draft
        click(transfer.findViewById(R.id.btnBack));
        DialogFragment keep = (DialogFragment) transfer.getSupportFragmentManager().findFragmentByTag("");
        click(keep.getDialog().findViewById(R.id.btnAccept));
        waitFor(transfer::isFinishing);
        screens.destroy();
        JsonArray drafts = BankServer.state().getAsJsonArray("transferDrafts");
        assertEquals(1, drafts.size());
        String draft = drafts.get(0).getAsJsonObject().get("referencia").getAsString();

        TransferencesActivity again = start(main, new DraftTransferHandler(), draft).get();
        TransferContext resumed = again.getSessionData().getTransferState();
        assertTrue(resumed != transfer.getSessionData().getTransferState());
        assertEquals("0001000001CU0001", resumed.getSourceAccount().getLabel());
        assertEquals(450.0, AmountFormatter.parseAmountText(resumed.getProduct().getAmount(), false), 0.001);
        assertEquals("ES6621000418401234567891", resumed.getFrequency().getHolderId());
        // the draft goes on from its amount step to the send method
        assertEquals("fragment_transferences_amount", destination(again));
        amountStep(again, "ALQUILER DICIEMBRE");
        standardSend(again);
    }

    /**
     * The amount step of a repeated favourite: its concept comes short of the ten letters asked
     * and shows why; the user types a longer one and goes on to the amount (leaving the concept).
     */
    private static void amountStep(TransferencesActivity transfer, String typed) throws Exception {
        assertEquals("fragment_transferences_amount", destination(transfer));
        TransferFormBinding amount = binding(transfer);
        LimitCounterData counter = amount.getViewModel().getAmountCounter();
        assertEquals("ALQUILER", counter.getText());
        assertFalse(amount.actionButton.isEnabled());
        EditText concept = editIn(amount.amountCounterInput);
        Finger.tap(concept);
        concept.requestFocus();
        idle(300);
        assertTrue(counter.getError());
        concept.setText("");
        typeKeys(concept, typed);
        Finger.tap(amount.amountInput);
        amount.amountInput.requestFocus();
        waitFor(amount.actionButton::isEnabled);
        click(amount.actionButton);
    }
}
