package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Rect;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;



import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.authorization.AuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.authorization.AuthorizationViewModel;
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
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumSendTest {

    private PayActivity pay;
    private ActivityController<PayActivity> payScreen;

    private Fragment shown() {
        return pay.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
    }

    private Fragment after(Fragment previous) throws InterruptedException {
        return BizumFlow.until(() -> shown() != previous ? shown() : null);
    }

    /** From the Bizum home's button, adds the numbers as recipients on the form. */
    private Fragment form(int button, String... numbers) throws Exception {
        DistributiveMainActivity home = BizumFlow.home(() -> { });
        Finger.tap(home.findViewById(button));
        payScreen = Robolectric.buildActivity(PayActivity.class, BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup();
        pay = payScreen.get();
        shadowOf(pay.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        Fragment form = BizumFlow.until(this::shown);
        for (int i = 0; i < numbers.length; i++) {
            int added = i + 1;
            ((EditText) form.getView().findViewById(R.id.etAddBeneficiary)).setText(numbers[i]);
            BizumFlow.until(() -> Boolean.TRUE);
            Finger.tap(form.getView().findViewById(R.id.tvAddBeneficiary));
            BizumFlow.until(() -> pay.getViewModel().getBeneficiariesData().getValue() != null
                    && pay.getViewModel().getBeneficiariesData().getValue().size() == added);
        }
        return form;
    }

    private Fragment form(int button) throws Exception {
        return form(button, "611111111");
    }

    private void amount(Fragment form, String amount) throws InterruptedException {
        ((EditText) form.getView().findViewById(R.id.etImportBizum)).setText(amount);
        BizumFlow.until(() -> Boolean.TRUE);
        Finger.tap(form.getView().findViewById(R.id.btPositive));
    }

    /** The concept step; returns the step that follows it. */
    private Fragment concept(Fragment form) throws Exception {
        return concept(form, false);
    }

    /** The concept step, with a photo picked from the gallery when asked; returns the step that follows it. */
    private Fragment concept(Fragment form, boolean photo) throws Exception {
        Fragment concept = after(form);
        TextView account = concept.getView().findViewById(R.id.tvAccountIban);
        BizumFlow.until(() -> account.getText().length() > 0);
        if (photo) {
            BizumFlow.pickFromGallery(pay, concept.getView().findViewById(R.id.tvAddPhoto), "ticket.png");
            BizumFlow.until(() -> concept.getView().findViewById(R.id.ivImageAdded).isShown());
        }
        ((EditText) concept.getView().findViewById(R.id.etConcept)).setText("Cena");
        BizumFlow.until(() -> Boolean.TRUE);
        Finger.tap(concept.getView().findViewById(R.id.btPositive));
        return after(concept);
    }

    /** The concept step, then the confirmation; returns what the app shows after confirming. */
    private Fragment conceptAndConfirm(Fragment form) throws Exception {
        Fragment confirmation = concept(form);
        Finger.tap(confirmation.getView().findViewById(R.id.btnConfirm));
        return after(confirmation);
    }

    private static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    /** What the user reads in that view, scrolled to. */
    private static String seen(Fragment screen, int id) {
        Finger.see(screen.getView().findViewById(id));
        return text(screen, id);
    }

    /** The summary's recipients, each seen on its own line, one below the other. */
    private static void seeRecipients(Fragment summary, int list, int count) {
        ViewGroup rows = summary.getView().findViewById(list);
        assertEquals(count, rows.getChildCount());
        for (int i = 0; i < count; i++) {
            Finger.see(rows.getChildAt(i));
            assertTrue(i == 0 || rows.getChildAt(i).getTop() >= rows.getChildAt(i - 1).getBottom());
        }
    }

    /** The text view under v whose text starts with the words, or null. */
    private static View startingWith(View v, String words) {
        if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(words)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = startingWith(((ViewGroup) v).getChildAt(i), words);
            if (found != null) return found;
        }
        return null;
    }

    private static JsonObject lastOperation() {
        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        return operations.get(operations.size() - 1).getAsJsonObject();
    }

    @Test
    public void sendMoneyToANumber() throws Exception {
        Fragment form = form(R.id.rlButtonPay);
        assertFalse(Finger.seen(form.getView().findViewById(R.id.chkImportDivider))); // no split for one
        // Over the limit per person: the form says so and goes nowhere.
        amount(form, "1500");
        Finger.see(form.getView().findViewById(R.id.tvMessageImportError));
        // the amount stays in sight beside its error, with no scroll back
        assertTrue(form.getView().findViewById(R.id.etImportBizum).getGlobalVisibleRect(new Rect()));
        assertSame(form, shown());
        amount(form, "20");
        // The savings account, picked in the sheet of the user's accounts, pays.
        Finger.tap(after(form).getView().findViewById(R.id.ivArrowSelector));
        View savings = BizumFlow.until(() -> pay.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null)
                .map(f -> startingWith(((DialogFragment) f).getDialog().getWindow().getDecorView(), "CUENTA AHORRO"))
                .filter(row -> row != null).findFirst().orElse(null));
        Finger.tap(savings);
        Fragment confirmation = concept(form);
        assertEquals("20.00 €", text(confirmation, R.id.tvTotalAmountData));
        // a payment without a reference shows its origin account, not an empty reference
        assertEquals(View.GONE, confirmation.getView().findViewById(R.id.tvReferenceLabel).getVisibility());
        assertEquals("Origen", seen(confirmation, R.id.tvOriginLabel));
        assertEquals("Concepto", seen(confirmation, R.id.tvConceptLabel));
        Finger.tap(confirmation.getView().findViewById(R.id.btnConfirm));
        Fragment summary = after(confirmation);
        assertTrue(summary instanceof PaySummaryBizumFragment);
        assertEquals("20.00 €", text(summary, R.id.tvTotalAmountData));
        assertEquals(View.GONE, summary.getView().findViewById(R.id.tvReferenceLabel).getVisibility());

        JsonObject sent = lastOperation();
        assertEquals("PAGO", sent.get("clase").getAsString());
        assertEquals("611111111", sent.get("beneficiario").getAsString());
        assertEquals(20.0, sent.get("importe").getAsDouble(), 0);
        assertEquals("ACCP", sent.get("estado").getAsString());
        JsonArray charged = standin.bank.LoginModule.find(BankServer.state(), "accounts", "ppp", "0001000001CU0002").getAsJsonArray("movimientos");
        assertEquals(-20.0, charged.get(charged.size() - 1).getAsJsonObject().get("importe").getAsDouble(), 0);
    }

    @Test
    public void backFromTheConfirmationAndOnAgainOpensItOnce() throws Exception {
        Fragment form = form(R.id.rlButtonPay);
        amount(form, "20");
        Fragment concept = after(form);
        concept(form);
        pay.onBackPressed();
        BizumFlow.until(() -> shown() == concept && concept.getView() != null);
        Finger.tap(concept.getView().findViewById(R.id.btPositive));
        Fragment confirmation = after(concept);
        // one back from the confirmation returns to the concept, as only one confirmation opened
        pay.onBackPressed();
        BizumFlow.until(() -> shown() != confirmation);
        assertSame(concept, shown());
    }

    @Test
    public void turningThePhoneKeepsTheConceptStep() throws Exception {
        Fragment form = form(R.id.rlButtonPay);
        amount(form, "20");
        after(form);
        // Ana turns the phone on the concept step: the concept stays, not the form again
        RuntimeEnvironment.setQualifiers("+land");
        payScreen.configurationChange();
        pay = payScreen.visible().get(); // the new window is shown
        Finger.see(BizumFlow.until(() -> (View) pay.findViewById(R.id.etConcept)));
    }

    /** The phone's address book, as the device holds it: the user's contacts, by name and number. */
    public static class PhoneContacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
            MatrixCursor contacts = new MatrixCursor(columns);
            String[][] book = {{"Pedro", "611 11 11 11"}, {"Jorge", "+34 600 00 00 04"}, {"Lucia", "622334455"}, {"Marta", "633445566"}, {"Sergio", "644556677"}};
            for (String[] contact : book) contacts.addRow(contact);
            return contacts;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void aRecipientIsPickedFromThePhonesContacts() throws Exception {
        Fragment form = form(R.id.rlButtonPay, new String[0]);
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        Finger.tap(form.getView().findViewById(R.id.ivAgenda));
        Fragment contacts = after(form);
        RecyclerView rows = contacts.getView().findViewById(R.id.rvContactsAgenda);
        BizumFlow.until(() -> rows.getAdapter().getItemCount() == 5 && rows.getChildCount() > 1);
        // the user looks Pedro up by the search field above the list
        EditText search = contacts.getView().findViewById(R.id.etSearch);
        Finger.tap(search);
        BizumFlow.type(search, "Pedro");
        BizumFlow.until(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        Finger.tap(rows.getChildAt(0));
        Finger.tap(contacts.getView().findViewById(R.id.btPositive));
        BizumFlow.until(() -> shown() == form);
        RecyclerView recipients = form.getView().findViewById(R.id.rvContactsToSentMoney);
        BizumFlow.until(() -> recipients.getChildCount() == 1);
        Finger.see(recipients.getChildAt(0));
        assertEquals("Pedro", pay.getViewModel().getBeneficiariesData().getValue().get(0).getName());
    }

    @Test
    public void aPhotoGoesWithThePayment() throws Exception {
        Fragment form = form(R.id.rlButtonPay);
        amount(form, "20");
        Fragment confirmation = concept(form, true);
        Finger.tap(confirmation.getView().findViewById(R.id.btnConfirm));
        assertTrue(after(confirmation) instanceof PaySummaryBizumFragment);
        // The bank keeps the photo under the operation, which names it.
        JsonObject sent = lastOperation();
        assertEquals("611111111", sent.get("beneficiario").getAsString());
        String id = sent.get("id").getAsString();
        BizumFlow.until(() -> lastOperation().has("imagen"));
        assertEquals(id, lastOperation().get("imagen").getAsString());
        JsonArray contents = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("contents");
        JsonObject photo = contents.get(contents.size() - 1).getAsJsonObject();
        assertEquals("OPE", photo.get("tipo").getAsString());
        assertEquals(id, photo.get("id").getAsString());
        assertEquals("jpg", photo.get("extensionFichero").getAsString());
    }

    @Test
    public void sendMoneyToTwoNumbersWithSignature() throws Exception {
        // 30 each to Pedro and Jorge, with a photo: 60 in all, over the 50 the bank lets go unsigned.
        Fragment form = form(R.id.rlButtonPay, "611111111", "600000004");
        Finger.see(form.getView().findViewById(R.id.chkImportDivider)); // "Importe por persona", for two
        amount(form, "30");
        Fragment sign = concept(form, true);
        assertTrue(sign instanceof AuthorizationFragment);
        assertEquals("30.00 €", text(sign, R.id.tvPersonAmountData));
        assertEquals("60.00 €", text(sign, R.id.tvTotalAmountData));
        String position = BizumFlow.until(() -> text(sign, R.id.tvCoordinateInput).isEmpty() ? null : text(sign, R.id.tvCoordinateInput));
        BizumFlow.until(() -> ViewModelProviders.of(sign).get(AuthorizationViewModel.class).getSignatureResult().getValue());   // the screen's SMS request, made as it opens, has answered
        String[] keys = BizumFlow.signatureKeys("12345678Z", position);
        BizumFlow.type(sign.getView().findViewById(R.id.etCoordinateInput), keys[0]);
        BizumFlow.type(sign.getView().findViewById(R.id.etPassSecurityInput), keys[1]);
        BizumFlow.until(() -> sign.getView().findViewById(R.id.btnAuthorize).isEnabled());
        Finger.tap(sign.getView().findViewById(R.id.btnAuthorize));
        Fragment summary = after(sign);
        assertTrue(summary instanceof PaySummaryBizumFragment);
        assertEquals("Importe por persona", seen(summary, R.id.tvPersonAmountLabel));
        assertEquals("30.00 €", text(summary, R.id.tvPersonAmountData));
        assertEquals("60.00 €", text(summary, R.id.tvTotalAmountData));
        seeRecipients(summary, R.id.llBeneficiaries, 2);

        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        for (int i = 1; i <= 2; i++) {
            JsonObject paid = operations.get(operations.size() - i).getAsJsonObject();
            assertEquals(30.0, paid.get("importe").getAsDouble(), 0);
            assertEquals("ACCP", paid.get("estado").getAsString());
            BizumFlow.until(() -> paid.has("imagen"));
        }
        assertEquals("600000004", operations.get(operations.size() - 1).getAsJsonObject().get("beneficiario").getAsString());
    }

    @Test
    public void aRefusedRecipientShowsItsCrossAndThePaidOneItsTick() throws Exception {
        // 5 each to Pedro and to 600000003, who has no Bizum: the bank pays Pedro and refuses the other.
        Fragment form = form(R.id.rlButtonPay, "611111111", "600000003");
        amount(form, "5");
        ViewGroup rows = conceptAndConfirm(form).getView().findViewById(R.id.llBeneficiaries);
        ImageView paid = rows.getChildAt(0).findViewById(R.id.ivStatePhone), refused = rows.getChildAt(1).findViewById(R.id.ivStatePhone);
        Finger.see(paid);
        assertEquals(R.drawable.ic_tick_green_unicaja, shadowOf(paid.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.va_close_red, shadowOf(refused.getDrawable()).getCreatedFromResId());
        Finger.tap(refused);
        // the cross opens the bank's refusal for that recipient, with its reason
        DialogFragment refusal = BizumFlow.until(() -> (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag(""));
        BizumFlow.until(() -> refusal.getDialog() != null && BizumFlow.shows(refusal.getDialog().getWindow().getDecorView(), "¿Cancelar el envío?")
                && BizumFlow.shows(refusal.getDialog().getWindow().getDecorView(), "No se ha podido completar la operación (NENB)"));
    }

    @Test
    public void aRequestShowsItsTickOnTheReachedRecipientAndItsCrossOnTheOther() throws Exception {
        // 4,50 each from Pedro and from 600000003, who has no Bizum: the notice about her, then the confirmation.
        Fragment form = form(R.id.rlButtonRequest, "611111111", "600000003");
        amount(form, "4,50");
        Fragment confirmation = conceptAndConfirm(form);
        Finger.tap(confirmation.getView().findViewById(R.id.btnConfirm));
        ViewGroup rows = after(confirmation).getView().findViewById(R.id.llRequestToContainer);
        ImageView asked = rows.getChildAt(0).findViewById(R.id.ivStatePhone), refused = rows.getChildAt(1).findViewById(R.id.ivStatePhone);
        Finger.see(asked);
        assertEquals(R.drawable.ic_tick_green_unicaja, shadowOf(asked.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.va_close_red, shadowOf(refused.getDrawable()).getCreatedFromResId());
        // the bank keeps Pedro's request pending, for the lists
        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        assertEquals("SOLP", operations.get(operations.size() - 2).getAsJsonObject().get("estado").getAsString());
    }

    @Test
    public void aSendPaidToEveryRecipientShowsTheirTicks() throws Exception {
        // 3,15 each to Pedro and to Jorge (a Bizum user at another bank): the bank pays both.
        Fragment form = form(R.id.rlButtonPay, "611111111", "600000004");
        amount(form, "3,15");
        ViewGroup rows = conceptAndConfirm(form).getView().findViewById(R.id.llBeneficiaries);
        for (int i = 0; i < 2; i++) {
            ImageView paid = rows.getChildAt(i).findViewById(R.id.ivStatePhone);
            Finger.see(paid);
            assertEquals(R.drawable.ic_tick_green_unicaja, shadowOf(paid.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void requestMoneyFromANumber() throws Exception {
        Fragment form = form(R.id.rlButtonRequest);
        // and from Jorge, whose number is not active in Bizum
        ((EditText) form.getView().findViewById(R.id.etAddBeneficiary)).setText("600000004");
        BizumFlow.until(() -> Boolean.TRUE);
        Finger.tap(form.getView().findViewById(R.id.tvAddBeneficiary));
        BizumFlow.until(() -> pay.getViewModel().getBeneficiariesData().getValue().size() == 2);
        amount(form, "15");
        Fragment concept = after(form);
        TextView account = concept.getView().findViewById(R.id.tvAccountIban);
        BizumFlow.until(() -> account.getText().length() > 0);
        Finger.tap(concept.getView().findViewById(R.id.btPositive));
        // Only Jorge is told he is not a Bizum user; then the confirmation.
        Fragment notice = after(concept);
        String told = ((TextView) notice.getView().findViewById(R.id.tvMessage)).getText().toString();
        assertTrue(told, told.startsWith("+34-600 00 00 04 no es usuario de Bizum"));
        Finger.tap(notice.getView().findViewById(R.id.btnConfirm));
        Fragment confirmation = after(notice);
        // each value under its label: how many requests, the amount each, the concept, to whom
        assertEquals("Número de solicitudes", seen(confirmation, R.id.tvNumberOfRequestLabel));
        assertEquals("2", seen(confirmation, R.id.tvNumberOfRequestData));
        assertEquals("Importe por persona", seen(confirmation, R.id.tvPersonAmountApplyLabel));
        assertEquals("Concepto", seen(confirmation, R.id.tvConceptLabelApply));
        assertEquals("Solicitar a", seen(confirmation, R.id.tvRequestToLabel));
        Finger.tap(confirmation.getView().findViewById(R.id.btnConfirm));
        Fragment summary = after(confirmation);
        assertTrue(summary instanceof PaySummaryBizumFragment);
        seeRecipients(summary, R.id.llRequestToContainer, 2);

        JsonArray operations = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
        JsonObject request = operations.get(operations.size() - 2).getAsJsonObject();
        assertEquals("SOLICITUD", request.get("clase").getAsString());
        assertEquals("611111111", request.get("beneficiario").getAsString());
        assertEquals("SOLP", request.get("estado").getAsString());
        assertEquals("600000004", lastOperation().get("beneficiario").getAsString());
    }
}
