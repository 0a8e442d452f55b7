package es.dalbevik.unicajamovil.accounts;

import static es.dalbevik.unicajamovil.accounts.AccountScreens.await;
import static es.dalbevik.unicajamovil.accounts.AccountScreens.find;
import static es.dalbevik.unicajamovil.accounts.AccountScreens.idle;
import static es.dalbevik.unicajamovil.accounts.AccountScreens.shown;
import static es.dalbevik.unicajamovil.accounts.AccountScreens.tap;
import static es.dalbevik.unicajamovil.accounts.AccountScreens.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.accounts.view.fragments.DetailMovementFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.MakeFavoriteFrg;
import es.dalbevik.unicajamovil.binding.CalendarFormBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.transferences.TransferJobsTest;
import es.dalbevik.unicajamovil.transferences.TransferViews;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.AccountsModule;
import standin.bank.BankServer;

/**
 * A movement's detail and its actions, reached as a user reaches it after a login: accounts tab,
 * a movement of the carousel's account, its detail. Repeating a transfer is in AccountJobsTest.
 */
@RunWith(RobolectricTestRunner.class)
public class MovementActionsTest {

    private static final String PPP = "0001000001CU0001";

    private Movement contract;
    private AccountActivity account;

    @Before
    public void logIn() throws Exception {
        contract = AccountScreens.logIn();
    }

    @Test
    public void makePeriodicStartsAScheduledTransferFromTheMovement() throws Exception {
        DetailMovementFrg detail = openDetail("TRANSFERENCIA EMITIDA");
        // The detail: the movement's amount, and the balance it left.
        assertTrue(texts(detail.getView()).containsAll(java.util.Arrays.asList("-250.00 €", "4,688.80 €")));
        action(detail, 1);
        Intent transfer = shadowOf(account).getNextStartedActivity();
        assertEquals(TransferencesActivity.class.getName(), transfer.getComponent().getClassName());
        assertTrue(transfer.getBooleanExtra("doPeriodicFlag", false));
        // An emitted transfer ("E": the movement took money out).
        assertEquals("E", transfer.getStringExtra("typeMovProgramMovement"));
        assertEquals("39", transfer.getStringExtra("idMovProgramMovement"));
        assertEquals(PPP, transfer.getStringExtra("pppProgramMovement"));
        // the bank's emitted transfer of that movement number fills the form
        TransferencesActivity periodic = Robolectric.buildActivity(TransferencesActivity.class, transfer).setup().get();
        TransferViews.understood(periodic);
        TransferViews.waitFor(() -> "fragment_transferences_amount".equals(TransferViews.destination(periodic)));
        TransferFormBinding amount = TransferViews.binding(periodic);
        assertEquals("250.00", amount.amountInput.getText().toString());
        assertEquals("ALQUILER GARAJE NOVIEMBRE", amount.getViewModel().getAmountCounter().getText());
        // the user goes on to the periodic form, takes its first day and signs: a periodic order at the bank
        TransferViews.waitFor(amount.actionButton::isEnabled);
        TransferViews.click(amount.actionButton);
        TransferViews.waitFor(() -> "fragment_transferences_do_periodic".equals(TransferViews.destination(periodic)));
        CalendarFormBinding calendar = TransferViews.binding(periodic);
        TransferJobsTest.pickDay(calendar.startCalendar, 3);
        TransferViews.click(calendar.submitButton);
        TransferViews.sign(periodic);
        JsonArray kept = BankServer.state().getAsJsonArray("transfersScheduled");
        JsonObject order = kept.get(kept.size() - 1).getAsJsonObject();
        assertEquals("S", order.get("periodica").getAsString());
        assertEquals("ES7600491500052710123456", order.get("cuentaDestino").getAsString());
        assertEquals("ALQUILER GARAJE NOVIEMBRE", order.get("concepto").getAsString());
    }

    @Test
    public void repeatSignsTheEmittedTransferAgainAndItsMovementRepeatsIt() throws Exception {
        // "Repetir" opens the new transfer on its amount step, filled with the bank's transfer behind movement 39
        ActivityController<TransferencesActivity> screens = transferFrom(openDetail("TRANSFERENCIA EMITIDA"), 0);
        TransferencesActivity transfer = screens.get();
        TransferFormBinding amount = TransferViews.binding(transfer);
        assertEquals("250.00", amount.amountInput.getText().toString());
        assertEquals("ALQUILER GARAJE NOVIEMBRE", amount.getViewModel().getAmountCounter().getText());
        TransferViews.click(amount.actionButton);
        TransferViews.standardSend(transfer);
        TransferViews.sign(transfer);
        JsonArray done = BankServer.state().getAsJsonArray("transfersDone");
        JsonObject again = done.get(done.size() - 1).getAsJsonObject();
        assertEquals("ES7600491500052710123456", again.get("cuentaDestino").getAsString());
        assertEquals("INMOBILIARIA LAS ACACIAS SL", again.get("nombreBeneficiario").getAsString());
        assertEquals("ALQUILER GARAJE NOVIEMBRE", again.get("concepto").getAsString());
        TransferViews.finish(transfer);
        screens.destroy();
        // the transfer made here, under its own movement, repeats the same way
        TransferencesActivity next = transferFrom(openDetail("TRANSFERENCIA EMITIDA ALQUILER GARAJE NOVIEMBRE"), 0).get();
        assertEquals("250.00", ((TransferFormBinding) TransferViews.binding(next)).amountInput.getText().toString());
    }

    @Test
    public void undoSendsTheTransferToTheSavingsAccountBack() throws Exception {
        BigDecimal main = balance(PPP);
        BigDecimal savings = balance("0001000001CU0002");
        // "Devolver" on September's transfer to the savings account, pages down the account's movements
        TransferencesActivity transfer = transferFrom(openDetail("TRASPASO A CUENTA AHORRO", true), 2).get();
        TransferFormBinding amount = TransferViews.binding(transfer);
        assertEquals("250.00", amount.amountInput.getText().toString());
        TransferViews.click(amount.actionButton);
        TransferViews.standardSend(transfer);
        TransferViews.sign(transfer);
        assertEquals(0, main.add(new BigDecimal("250")).compareTo(balance(PPP)));
        assertEquals(0, savings.subtract(new BigDecimal("250")).compareTo(balance("0001000001CU0002")));
        // the money comes back as a received transfer, booked with the seeded ones' code (its actions: Transferir, Favorito)
        assertEquals("D 04", movement(41).get("codoper").getAsString());
    }

    @Test
    public void actionsSheetShowsTheActionsIcon() {
        DetailMovementFrg detail = openDetail("NOMINA EMPRESA SL");
        tap(detail.getView().findViewById(R.id.btnActions));
        // The payroll's "Ver movimientos", beside its eye.
        View row = AccountScreens.row(AccountScreens.sheet(account), "Ver movimientos");
        Finger.see(find(row, ImageView.class));
        assertEquals("res/drawable/va_eye.png", iconBeside(row, "Ver movimientos"));
    }

    @Test
    public void favouriteSavesTheMovementsAccountUnderAName() {
        action(openDetail("TRANSFERENCIA EMITIDA"), 2);
        MakeFavoriteFrg favourite = await(() -> shown(account, MakeFavoriteFrg.class));
        AccountScreens.type(find(favourite.getView(), EditText.class), "Alquiler");
        tap(favourite.getView().findViewById(R.id.btnSaved));
        await(() -> { // read under the lock the stand-in adds its records under
            synchronized (BankServer.state()) {
                return BankServer.state().getAsJsonArray("transferFavorites").toString()
                        .contains("\"nombreFavorita\":\"Alquiler\"") ? account : null;
            }
        });
    }

    @Test
    public void changedCategoryReachesTheBank() {
        DetailMovementFrg detail = openDetail("TRANSFERENCIA EMITIDA");
        String transfers = iconBeside(detail.getView(), "Transferencias");
        tap(detail.getView().findViewById(R.id.imgBtnEdit));
        // The third category of the list: "Alimentación" (03).
        tap(AccountScreens.sheet(account).getChildAt(2));
        await(() -> "03".equals(movement(39).get("categoria").getAsString()) ? account : null);
        // The detail loads the movement again, under its new category and with its icon.
        await(() -> texts(detail.getView()).contains("Alimentación") ? detail : null);
        assertNotEquals(transfers, iconBeside(detail.getView(), "Alimentación"));
    }

    @Test
    public void receiptIsDownloadedFromTheDetailAndShared() throws Exception {
        DetailMovementFrg detail = openDetail("RECIBO TELEFONO");
        tap(detail.getView().findViewById(R.id.btnShare));
        // The receipt comes down from the bank and is shown; sharing it writes it to a file first.
        PdfViewerFragment receipt = await(() -> shown(account, PdfViewerFragment.class));
        tap(receipt.getView().findViewById(R.id.btnShare));
        idle();
        File file = new File(account.getCacheDir(), "documents/recibo_38.pdf");
        assertTrue(file.exists());
        byte[] bytes = Files.readAllBytes(file.toPath());
        assertArrayEquals("%PDF".getBytes(), java.util.Arrays.copyOf(bytes, 4));
        assertTrue(new String(bytes, "ISO-8859-1").contains("RECIBO TELEFONO"));
    }

    // ---------------------------------------------------------------- steps

    private DetailMovementFrg openDetail(String concept) {
        return openDetail(concept, false);
    }

    /** The detail of the carousel account's latest movement whose concept starts with the text, among its latest or all its movements. */
    private DetailMovementFrg openDetail(String concept, boolean all) {
        ActivityController<MainActivity> main = AccountScreens.openAccountsTab(contract);
        RecyclerView rows = AccountScreens.movementRows(main.get());
        if (all) { // "Ver todos", then the list scrolled to its end page after page
            AccountScreens.foldCarousel(main.get(), 300);
            tap(main.get().findViewById(R.id.btnSeeAllMovements));
            AccountScreens.scrollToEnd(rows);
        } else {
            AccountScreens.foldCarousel(main.get(), 600);
        }
        // A tap on the row's body (after the two swipe buttons and the loading row).
        tap(((ViewGroup) AccountScreens.row(rows, concept)).getChildAt(3));
        account = AccountScreens.follow(main.get(), main);
        DetailMovementFrg detail = await(() -> shown(account, DetailMovementFrg.class));
        return await(() -> texts(detail.getView()).contains(concept) ? detail : null);
    }

    /** The action of the detail's actions sheet at the position. */
    private void action(DetailMovementFrg detail, int position) {
        tap(detail.getView().findViewById(R.id.btnActions));
        tap(AccountScreens.sheet(account).getChildAt(position));
        idle();
    }

    /** The transfer screens that the sheet's action at the position starts, on the amount step they open on. */
    private ActivityController<TransferencesActivity> transferFrom(DetailMovementFrg detail, int position) throws Exception {
        action(detail, position);
        ActivityController<TransferencesActivity> transfer = Robolectric.buildActivity(TransferencesActivity.class,
                shadowOf(account).getNextStartedActivity()).setup();
        TransferViews.understood(transfer.get());
        TransferViews.waitFor(() -> "fragment_transferences_amount".equals(TransferViews.destination(transfer.get())));
        return transfer;
    }

    private static BigDecimal balance(String ppp) {
        for (JsonElement a : BankServer.state().getAsJsonArray("accounts")) {
            if (ppp.equals(a.getAsJsonObject().get("ppp").getAsString())) return AccountsModule.balance(a.getAsJsonObject());
        }
        throw new AssertionError("no account " + ppp);
    }

    /** The picture (its file) of the icon beside the label that the view shows. */
    private static String iconBeside(View root, String label) {
        View text = AccountScreens.first(root, v -> v instanceof TextView && label.equals(((TextView) v).getText().toString()));
        ImageView icon = find((View) text.getParent(), ImageView.class);
        TypedValue file = new TypedValue();
        icon.getResources().getValue(shadowOf(icon.getDrawable()).getCreatedFromResId(), file, true);
        return file.string.toString();
    }

    private static JsonObject movement(int number) {
        for (JsonElement a : BankServer.state().getAsJsonArray("accounts")) {
            if (PPP.equals(a.getAsJsonObject().get("ppp").getAsString())) {
                for (JsonElement m : a.getAsJsonObject().getAsJsonArray("movimientos")) {
                    if (m.getAsJsonObject().get("nummov").getAsInt() == number) {
                        return m.getAsJsonObject();
                    }
                }
            }
        }
        throw new AssertionError("no movement " + number);
    }
}
