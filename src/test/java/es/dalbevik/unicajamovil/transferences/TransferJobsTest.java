package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static es.dalbevik.unicajamovil.transferences.TransferViews.binding;
import static es.dalbevik.unicajamovil.transferences.TransferViews.click;
import static es.dalbevik.unicajamovil.transferences.TransferViews.destination;
import static es.dalbevik.unicajamovil.transferences.TransferViews.idle;
import static es.dalbevik.unicajamovil.transferences.TransferViews.lastSheet;
import static es.dalbevik.unicajamovil.transferences.TransferViews.newDestination;
import static es.dalbevik.unicajamovil.transferences.TransferViews.openTransfers;
import static es.dalbevik.unicajamovil.transferences.TransferViews.shown;
import static es.dalbevik.unicajamovil.transferences.TransferViews.finish;
import static es.dalbevik.unicajamovil.transferences.TransferViews.scheduledSection;
import static es.dalbevik.unicajamovil.transferences.TransferViews.sign;
import static es.dalbevik.unicajamovil.transferences.TransferViews.signWithCoordinate;
import static es.dalbevik.unicajamovil.transferences.TransferViews.toSignature;
import static es.dalbevik.unicajamovil.transferences.TransferViews.openNewDestination;
import static es.dalbevik.unicajamovil.transferences.TransferViews.type;
import static es.dalbevik.unicajamovil.transferences.TransferViews.textMatching;
import static es.dalbevik.unicajamovil.transferences.TransferViews.textViewMatching;
import static es.dalbevik.unicajamovil.transferences.TransferViews.typeAmount;
import static es.dalbevik.unicajamovil.transferences.TransferViews.typeKeys;
import static es.dalbevik.unicajamovil.transferences.TransferViews.editIn;
import static es.dalbevik.unicajamovil.transferences.TransferViews.standardSend;
import static es.dalbevik.unicajamovil.transferences.TransferViews.waitFor;

import android.content.Intent;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.accounts.AccountScreens;
import es.dalbevik.unicajamovil.binding.CalendarFormBinding;
import es.dalbevik.unicajamovil.binding.CardFormBinding;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.DialogSecurityKeyBinding;
import es.dalbevik.unicajamovil.binding.MultiListBinding;
import es.dalbevik.unicajamovil.binding.ProductFormBinding;
import es.dalbevik.unicajamovil.binding.TabbedPagerBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.di.component.TransferViewModel;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.AccountsModule;
import standin.bank.BankServer;
import standin.device.WebEngine;

/**
 * Transfers kept for later, made from the payments tab after login through origin,
 * destination, amount, send method or periodicity, summary and the coordinate-card signature,
 * against the bank stand-in; the signature with the key sent by SMS; and the pick of a
 * contact as the destination. (A transfer signed with the
 * coordinate card, and the refused IBAN, is TransferScreensTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest {

    /** ANA's payroll account (stubs/server/data/accounts.json) and an account of another bank. */
    private static final String ORIGIN = "0001000001CU0001";
    private static final String IBAN = "ES9121000418450200051332";
    private static final String HOLDER = "COMUNIDAD DE VECINOS SOL 3";

    private Movement contract;
    private MainActivity main;
    private ActivityController<TransferencesActivity> transfers;

    @Before
    public void login() throws Exception {
        contract = MainSession.login("12345678Z", "clave123");
    }

    /** The user leaves the transfer screens: the activity ends and its session data with it. */
    @After
    public void leave() {
        if (transfers != null) transfers.pause().stop().destroy();
    }

    /**
     * A transfer dated three days ahead: the user picks the day on the schedule tab's calendar and
     * signs; the bank keeps it for that day and the balance does not move yet.
     */
    @Test
    public void scheduleATransferForADate() throws Exception {
        BigDecimal before = available(ORIGIN);
        TransferencesActivity screen = newIbanTransfer(false, "75", "CUOTA ENERO");
        assertEquals("fragment_transferences_select_method", destination(screen));

        TabbedPagerBinding method = binding(screen);
        // the "HOY" page tells the day its chosen option arrives
        String today = textMatching(childScreen(screen, "NonScheduledSendMethodFragment"), ".*llegar\u00e1.*");
        // its info button opens the bank's page on the send methods
        assertTrue(infoPage(screen, childScreen(screen, "NonScheduledSendMethodFragment")).contains("<h1 id=\"title\">Formas de env\u00edo</h1>"));
        // "Ordinaria" arrives on the next working day: tomorrow, by its name
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        if (tomorrow.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && tomorrow.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            assertTrue(today, today.endsWith("Ma\u00f1ana, " + new SimpleDateFormat("EEEE", new java.util.Locale("es")).format(tomorrow.getTime()) + "."));
        }
        click(method.tabLayout.getTabAt(1).view);
        idle(1000);
        View page = childScreen(screen, "ScheduledSendMethodFragment");
        assertTrue(infoPage(screen, page).contains("<h1 id=\"title\">Formas de env\u00edo</h1>"));
        Calendar day = pickDay(page, 3);
        // with the second option, "Urgente", tapped, the summary's "Fecha de llegada" reads the day the
        // page's calendar marks as its arrival for the chosen day, not today
        click(views(page, "ShippingOption").get(1));
        String urgent = markedArrival(page, day);
        click(method.button);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        assertEquals(urgent, textMatching(row(shown(screen).getView(), "Fecha de llegada"), "\\d\\d/\\d\\d/\\d\\d"));
        // the phone's back key leads to the send-method step again, whose "HOY" page still tells its own day; there
        // the user schedules it anew and taps "Urgente", then "Ordinaria"
        screen.onBackPressed();
        waitFor(() -> "fragment_transferences_select_method".equals(destination(screen)));
        method = binding(screen);
        assertEquals(today, textMatching(childScreen(screen, "NonScheduledSendMethodFragment"), ".*llegar\u00e1.*"));
        click(method.tabLayout.getTabAt(1).view);
        page = childScreen(screen, "ScheduledSendMethodFragment");
        pickDay(page, 3);
        click(views(page, "ShippingOption").get(1));
        // the user taps the first option, "Ordinaria", and it reads selected; the summary and the bank say so
        View ordinary = views(page, "ShippingOption").get(0);
        assertEquals("Ordinaria", textMatching(ordinary, "Ordinaria"));
        click(ordinary);
        // a day picked after the option, which stays selected, is the day summarised and recorded
        day = pickDay(page, 6);
        assertEquals(R.drawable.shape_shipping_option_selected, shadowOf(ordinary.getBackground()).getCreatedFromResId());
        String base = markedArrival(page, day);
        click(method.button);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        Finger.see(textViewMatching(row(shown(screen).getView(), "Tipo de env\u00edo"), "Ordinaria"));
        // it reads the day the calendar marked as "Ordinaria"'s arrival for the chosen day
        assertEquals(base, textMatching(row(shown(screen).getView(), "Fecha de llegada"), "\\d\\d/\\d\\d/\\d\\d"));
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(day.getTime()), textMatching(row(shown(screen).getView(), "Fecha programada"), "\\d\\d/\\d\\d/\\d\\d"));

        sign(screen);
        JsonObject kept = last("transfersScheduled");
        assertEquals("B", kept.get("modoEnvio").getAsString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), kept.get("fechaProx").getAsString());
        assertEquals("PENDIENTE", kept.get("estado").getAsString());
        assertEquals(IBAN, kept.get("cuentaDestino").getAsString());
        assertEquals(before, available(ORIGIN));

        // "Ver programadas" on the voucher closes the transfer and shows it among the scheduled ones
        click(screen.findViewById(R.id.goScheduled));
        assertTrue(screen.isFinishing());
        String section = scheduledSection(shadowOf(screen).getNextStartedActivity());
        assertTrue(section, section.contains("data-ref=\"" + kept.get("referencia").getAsString() + "\">" + IBAN));

        // the system ends the closed screens; on a new transfer, a scheduled try, the back key, then "Urgente" on the
        // "HOY" page: the voucher's "Fecha" reads today
        transfers.pause().stop().destroy();
        TransferencesActivity again = newIbanTransfer(false, "75", "CUOTA ENERO");
        click(((TabbedPagerBinding) binding(again)).tabLayout.getTabAt(1).view);
        pickDay(childScreen(again, "ScheduledSendMethodFragment"), 3);
        click(views(childScreen(again, "ScheduledSendMethodFragment"), "ShippingOption").get(1));
        click(((TabbedPagerBinding) binding(again)).button);
        waitFor(() -> "fragment_transferences_summary".equals(destination(again)));
        again.onBackPressed();
        waitFor(() -> "fragment_transferences_select_method".equals(destination(again)));
        click(((TabbedPagerBinding) binding(again)).tabLayout.getTabAt(0).view);
        click(views(childScreen(again, "NonScheduledSendMethodFragment"), "ShippingOption").get(1));
        click(((TabbedPagerBinding) binding(again)).button);
        sign(again);
        TextView date = textViewMatching(row(shown(again).getView(), "Fecha"), "\\d\\d/\\d\\d/\\d\\d");
        Finger.see(date);
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(Calendar.getInstance().getTime()), date.getText().toString());
    }

    /**
     * A monthly transfer starting three days ahead: the bank keeps it with its periodicity and
     * first date, and nothing is charged yet.
     */
    @Test
    public void scheduleAPeriodicTransfer() throws Exception {
        BigDecimal before = available(ORIGIN);
        TransferencesActivity screen = newIbanTransfer(true, "30", "CUOTA GIMNASIO");
        assertEquals("fragment_transferences_do_periodic", destination(screen));

        // Monthly comes chosen; the user picks the first day on the calendar under "Primer envío", above "Continuar".
        CalendarFormBinding periodic = binding(screen);
        int[] title = new int[2], calendar = new int[2], go = new int[2];
        textViewMatching(periodic.getRoot(), "Primer env\u00edo").getLocationInWindow(title);
        periodic.startCalendar.getLocationInWindow(calendar);
        periodic.submitButton.getLocationInWindow(go);
        assertTrue(title[1] < calendar[1] && calendar[1] < go[1]);
        // its calendar's header names the year once; the switches say what they turn on
        List<String> header = new ArrayList<>();
        shownTexts(periodic.startCalendar, header);
        assertEquals(header.toString(), 1, java.util.Collections.frequency(header, new SimpleDateFormat("yyyy").format(Calendar.getInstance().getTime())));
        Finger.see(periodic.notifySwitch);
        assertEquals("Establecer un fin", periodic.notifySwitch.getText().toString());
        Finger.see(periodic.repeatSwitch);
        assertEquals("Revisar el importe", periodic.repeatSwitch.getText().toString());
        Calendar first = pickDay(periodic.startCalendar, 3);
        click(periodic.submitButton);

        toSignature(screen);
        // the summary's periodicity ends on "Mensual": no blank line for an end the order hasn't
        List<String> periodicity = new ArrayList<>();
        shownTexts(row(shown(screen).getView(), "Periodicidad"), periodicity);
        assertEquals("Mensual", periodicity.get(periodicity.size() - 1));
        signWithCoordinate(screen);
        // the voucher's "Fecha" reads the order's first date, not today
        TextView date = textViewMatching(row(shown(screen).getView(), "Fecha"), "\\d\\d/\\d\\d/\\d\\d");
        Finger.see(date);
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(first.getTime()), date.getText().toString());
        JsonObject kept = last("transfersScheduled");
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("S", kept.get("periodica").getAsString());
        assertEquals("M", kept.get("periodicidad").getAsString());
        assertEquals(day.format(first.getTime()), kept.get("fechaProx").getAsString());
        assertEquals(before, available(ORIGIN));

        // after "Finalizar", the payments tab's "Ver programadas" lists it with its first date
        finish(screen);
        String page = scheduledSection(TransferViews.paymentsOption(main, grid -> grid.fifthOptionLayout));
        assertTrue(page, page.contains(IBAN + " 30.00 EUR " + day.format(first.getTime()) + " M"));
    }

    /**
     * A periodic order stored from the app is changed from "Ver programadas": the page's modify(ref), played
     * through the app's bridge, opens the amount step with the order's concept and amount; the new amount is signed,
     * the voucher reads it and the bank's order of that reference carries it, no order added.
     */
    @Test
    public void aStoredPeriodicTransferIsChangedFromTheScheduledList() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "85.50", "CUOTA AUTOESCUELA");
        CalendarFormBinding periodic = binding(screen);
        Calendar first = pickDay(periodic.startCalendar, 3);
        click(periodic.submitButton);
        sign(screen);
        String ref = last("transfersScheduled").get("referencia").getAsString();
        int orders = BankServer.state().getAsJsonArray("transfersScheduled").size();
        finish(screen);
        transfers.pause().stop().destroy();
        String page = scheduledSection(TransferViews.paymentsOption(main, grid -> grid.fifthOptionLayout));
        assertTrue(page, page.contains("function modify(ref)") && page.contains("data-ref=\"" + ref + "\">"));
        transfers = Robolectric.buildActivity(TransferencesActivity.class, TransferViews.modifyScheduled(ref)).setup();
        TransferencesActivity change = transfers.get();
        waitFor(() -> "fragment_transferences_amount".equals(destination(change)));
        TransferViews.understood(change);
        TransferFormBinding form = binding(change);
        Finger.see(form.amountInput);
        assertEquals("CUOTA AUTOESCUELA", editIn(form.amountCounterInput).getText().toString());
        assertEquals("85.50", form.amountInput.getText().toString());
        type(form.amountInput, "95.00");
        waitFor(form.actionButton::isEnabled);
        click(form.actionButton);
        standardSend(change);
        sign(change);
        Finger.see(textViewMatching(shown(change).getView(), "95.00 \u20ac"));
        // the voucher tells the order (its concept), its amount and the next date the bank kept it on, no charge today
        Finger.see(textViewMatching(shown(change).getView(), "(?i)Transferencia de CUOTA AUTOESCUELA programada para el \\w+ " + new SimpleDateFormat("dd MMMM").format(first.getTime())));
        assertNull(textMatching(shown(change).getView(), "Se han cargado.*"));
        TextView date = textViewMatching(row(shown(change).getView(), "Fecha"), "\\d\\d/\\d\\d/\\d\\d");
        Finger.see(date);
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(first.getTime()), date.getText().toString());
        JsonObject kept = last("transfersScheduled");
        assertEquals(orders, BankServer.state().getAsJsonArray("transfersScheduled").size());
        assertEquals(ref, kept.get("referencia").getAsString());
        assertEquals(new BigDecimal("95.00"), kept.get("importe").getAsBigDecimal());
        // "Ver programadas" lists it with the new amount on its own next date, not run today
        finish(change);
        page = scheduledSection(TransferViews.paymentsOption(main, grid -> grid.fifthOptionLayout));
        assertTrue(page, page.contains(IBAN + " 95.00 EUR " + new SimpleDateFormat("yyyy-MM-dd").format(first.getTime()) + " M"));
    }

    /**
     * A stored periodic order is changed and its coordinate mistyped: the bank refuses it, the user types it right
     * and signs again; the voucher opens and the change is told once.
     */
    @Test
    public void aPeriodicChangeSignedAtTheSecondTryIsToldOnce() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "60", "CUOTA PISCINA");
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        click(periodic.submitButton);
        sign(screen);
        String ref = last("transfersScheduled").get("referencia").getAsString();
        finish(screen);
        transfers.pause().stop().destroy();
        scheduledSection(TransferViews.paymentsOption(main, grid -> grid.fifthOptionLayout));
        transfers = Robolectric.buildActivity(TransferencesActivity.class, TransferViews.modifyScheduled(ref)).setup();
        TransferencesActivity change = transfers.get();
        waitFor(() -> "fragment_transferences_amount".equals(destination(change)));
        TransferViews.understood(change);
        TransferFormBinding form = binding(change);
        type(form.amountInput, "65.00");
        waitFor(form.actionButton::isEnabled);
        click(form.actionButton);
        standardSend(change);
        toSignature(change);
        ProductFormBinding signature = binding(change);
        String right = TransferViews.coordinate(textMatching(signature.getRoot(), "[A-Z]-[0-9]+"));
        type(signature.amountInput, right.endsWith("1") ? right.replaceAll(".$", "2") : right.replaceAll(".$", "1"));
        idle(300);
        click(signature.secondButton);
        waitFor(() -> textMatching(change.getWindow().getDecorView(), "Firma incorrecta") != null);
        type(signature.amountInput, right);
        idle(300);
        click(signature.secondButton);
        waitFor(() -> "fragment_transferences_voucher".equals(destination(change)));
        idle(1000);
        List<String> told = new ArrayList<>();
        shownTexts(change.getWindow().getDecorView(), told);
        assertEquals(told.toString(), 1, java.util.Collections.frequency(told, "Transferencia peri\u00f3dica modificada"));
    }

    /** The user taps "Mensual", picks "Trimestral" from the list, and the bank keeps the transfer quarterly. */
    @Test
    public void aPeriodicTransferRepeatsAsPicked() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "45", "CUOTA COLEGIO");
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        TextView monthly = textViewMatching(periodic.getRoot(), "Mensual");
        click(monthly);
        RecyclerView options = lastSheet(screen).getDialog().findViewById(R.id.recyclerView);
        idle(500);
        click(row(options, "Trimestral"));
        assertEquals("Trimestral", monthly.getText().toString());
        click(periodic.submitButton);
        sign(screen);
        assertEquals("T", last("transfersScheduled").get("periodicidad").getAsString());
    }

    /** The user repeats the transfer until a day picked on the end date's calendar; its field shows only once repeat and "until a date" are on, shows the day, and the bank keeps it as the end. */
    @Test
    public void aPeriodicTransferRepeatsUntilThePickedDate() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "45", "CUOTA COLEGIO");
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        assertEquals(0, periodic.toInput.getHeight());
        click(periodic.notifySwitch);
        assertEquals(0, periodic.toInput.getHeight());
        click(periodic.optionTwo);
        click(periodic.toInput);
        Calendar end = pickDay(periodic.monthCalendar, 10);
        assertEquals(new SimpleDateFormat("dd/MM/yy").format(end.getTime()), periodic.toInput.getText().toString());
        click(periodic.submitButton);
        sign(screen);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(end.getTime()), last("transfersScheduled").get("fechaVencimiento").getAsString());
    }

    /** Back from the summary, the periodic step shows the picked first day and its end date field still opens. */
    @Test
    public void backFromTheSummaryTheEndDateStaysEditable() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "45", "CUOTA COLEGIO");
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        click(periodic.notifySwitch);
        click(periodic.optionTwo);
        click(periodic.toInput);
        pickDay(periodic.monthCalendar, 10);
        click(periodic.submitButton);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        screen.onBackPressed();
        waitFor(() -> "fragment_transferences_do_periodic".equals(destination(screen)));
        CalendarFormBinding again = binding(screen);
        Finger.see(again.toInput);
        assertTrue(again.toInput.isEnabled());
    }

    /** The user repeats the transfer 5 times ("by number"): the bank keeps 5 as its number of receipts. */
    @Test
    public void aPeriodicTransferRepeatsTheTypedNumberOfTimes() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "45", "CUOTA COLEGIO");
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        click(periodic.notifySwitch);
        click(periodic.optionThree);
        type(periodic.noteInput, "5");
        click(periodic.submitButton);
        sign(screen);
        assertEquals("5", last("transfersScheduled").get("numRecibos").getAsString());
    }

    /** A number of times typed with a decimal, "2.5", is no count: the step stays open with "Continuar" off. */
    @Test
    public void aRepeatCountWithADecimalIsRefused() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "45", "CUOTA COLEGIO");
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        click(periodic.notifySwitch);
        click(periodic.optionThree);
        type(periodic.noteInput, "2.5");
        Finger.see(periodic.submitButton);
        assertFalse(periodic.submitButton.isEnabled());
    }

    /**
     * The user turns the revision on, picks a rise by percentage, types 3 and opens the
     * first revision's calendar to pick its day; the summary reads the 3%.
     */
    @Test
    public void aPeriodicTransferRisesByAPercentage() throws Exception {
        TransferencesActivity screen = newIbanTransfer(true, "45", "CUOTA COLEGIO");
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        click(periodic.repeatSwitch);
        click(periodic.optionFive);
        type(periodic.conceptInput, "3");
        click(periodic.amountInput);
        pickDay(periodic.endCalendar, 10);
        click(periodic.submitButton);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        Finger.see(textViewMatching(row(shown(screen).getView(), "Porcentaje de revisi\u00f3n"), "3.0%"));
    }

    /** On a phone set to Spanish, a rise of "3,5" percent is taken: the step goes on and the summary reads it. */
    @Test
    public void aRiseByAPercentageWithADecimalCommaOnASpanishPhone() throws Exception {
        java.util.Locale previous = java.util.Locale.getDefault();
        java.util.Locale.setDefault(new java.util.Locale("es", "ES"));
        try {
            TransferencesActivity screen = newIbanTransfer(true, "45", "CUOTA COLEGIO");
            CalendarFormBinding periodic = binding(screen);
            pickDay(periodic.startCalendar, 3);
            click(periodic.repeatSwitch);
            click(periodic.optionFive);
            type(periodic.conceptInput, "3,5");
            click(periodic.amountInput);
            pickDay(periodic.endCalendar, 10);
            click(periodic.submitButton);
            waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
            Finger.see(textViewMatching(row(shown(screen).getView(), "Porcentaje de revisi\u00f3n"), "3[.,]5%"));
        } finally {
            java.util.Locale.setDefault(previous);
        }
    }

    /**
     * The signature by SMS: for a user who signs with the key the bank sends to the phone, the
     * app asks for the key when the transfer is simulated, and the code received signs it.
     */
    @Test
    public void aTransferIsSignedWithTheKeySentBySms() throws Exception {
        BigDecimal before = available(ORIGIN);
        TransferencesActivity screen = smsSignature();
        ProductFormBinding signature = binding(screen);
        assertFalse("a coordinate is asked of a user who signs by SMS", signature.amountInput.isShown());
        type(signature.noteInput, last("sms").get("codigo").getAsString());
        idle(300);
        click(signature.secondButton);
        waitFor(() -> "fragment_transferences_voucher".equals(destination(screen)));
        assertEquals(IBAN, last("transfersDone").get("cuentaDestino").getAsString());
        // "Ordinaria" was tapped: the bank records it standard and charges no fee
        assertEquals("B", last("transfersDone").get("modoEnvio").getAsString());
        assertEquals(before.subtract(new BigDecimal("20")), available(ORIGIN));
        finish(screen);
    }

    /**
     * After the last new key the bank sends, "Enviar nueva clave" shows the two support phones,
     * and its words say no more keys can be sent now and the numbers are there to call.
     */
    @Test
    public void afterTheLastNewKeyTheDialogOffersThePhonesToCall() throws Exception {
        TransferencesActivity screen = smsSignature();
        ProductFormBinding signature = binding(screen);
        // the key sent on the way here and two new ones: the third key is the last
        int first = BankServer.state().getAsJsonArray("sms").size();
        click(signature.toggleButton); // "¿Problemas con tu clave?" opens the section with "Enviar nueva clave"
        TransferViewModel model = ComponentHolder.getInstance().getComponent(screen);
        for (int i = 0; i < 2; i++) {
            Object key = model.getTransferSchedules().getValue();
            click(signature.firstButton);
            // the user waits for the new key's SMS: the screen has the bank's answer to the request
            waitFor(() -> model.getTransferSchedules().getValue() != key);
        }
        int sent = BankServer.state().getAsJsonArray("sms").size();
        assertEquals(first + 2, sent);
        click(signature.firstButton);
        assertEquals(sent, BankServer.state().getAsJsonArray("sms").size());
        DialogSecurityKeyBinding dialog = DataBindingUtil.getBinding(
                shown(screen).getParentFragmentManager().findFragmentByTag("").getView());
        for (TextView words : new TextView[]{dialog.message, dialog.phone, dialog.whatsapp}) Finger.see(words);
        assertEquals("Ahora no podemos enviarte más claves de seguridad. Si necesitas ayuda, llámanos a estos teléfonos:",
                dialog.message.getText().toString());
        assertEquals("900 000 000", dialog.phone.getText().toString());
    }

    /** A user who signs with the key sent by SMS, up to the signature screen of a new transfer. */
    private TransferencesActivity smsSignature() throws Exception {
        JsonObject method = new JsonObject();
        method.addProperty("usuario", "12345678Z");
        method.addProperty("modo", "SMS");
        BankServer.state().getAsJsonArray("transferSignature").add(method);
        TransferencesActivity screen = newIbanTransfer(false, "20", "REGALO CUMPLEANOS");
        TabbedPagerBinding send = binding(screen);
        click(views(send.getRoot(), "ShippingOption").get(0));
        click(send.button);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        MultiListBinding summary = binding(screen);
        waitFor(summary.actionButton::isEnabled);
        click(summary.actionButton);
        waitFor(() -> "fragment_transferences_signature".equals(destination(screen)));
        return screen;
    }

    /**
     * A contact's pick: from the destination step the user opens all the contacts and taps Luis's name; his
     * name and IBAN fill the destination and the signed transfer goes to his account.
     */
    @Test
    public void aContactIsPickedAsTheDestination() throws Exception {
        TransferencesActivity screen = openNewTransfer(false);
        pickFirstOrigin(screen);
        DetailScreenBinding target = binding(screen);
        click(target.submitButton);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), next.getComponent().getClassName());
        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, next).setup().get();
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        // sorted by name: the neighbours' community, then Luis, picked by a tap on his name
        TextView luis = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txtContactName);
        assertEquals("LUIS MARTIN RUIZ", luis.getText().toString());
        Finger.tap(luis);
        assertTrue(contacts.isFinishing());
        waitFor(() -> "LUIS MARTIN RUIZ".equals(target.footerView.holderNameInput.getText().toString()));
        assertEquals("ES66 2100 0418 4012 3456 7891", target.footerView.ibanInput.getText().toString());
        assertEquals("LUIS MARTIN RUIZ", target.footerView.holderNameInput.getText().toString());
        click(target.footerView.continueButton);
        typeAmount(screen, "15", "LOTERIA NAVIDAD");
        TabbedPagerBinding send = binding(screen);
        click(views(send.getRoot(), "ShippingOption").get(0));
        click(send.button);
        sign(screen);
        assertEquals("ES6621000418401234567891", last("transfersDone").get("cuentaDestino").getAsString());
        assertEquals("B", last("transfersDone").get("modoEnvio").getAsString());
        finish(screen);
    }

    /**
     * A new transfer to a Brazilian account: the user types its bank's data, picks who pays the charges
     * (that row of the sheet) and goes on to the amount.
     */
    private TransferencesActivity foreignTransfer(String[] bank, int charges) throws Exception {
        TransferencesActivity screen = openNewTransfer(false);
        pickFirstOrigin(screen);
        openNewDestination(binding(screen));
        CardFormBinding form = ((DetailScreenBinding) binding(screen)).footerView;
        type(form.ibanInput, "BR1800360305000010009795493C1");
        form.ibanInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(form.holderNameInput, "JOAO DA SILVA SANTOS");
        // the bank's answer on the IBAN's scope opens the foreign bank's fields
        waitFor(() -> ((DetailScreenBinding) binding(screen)).getViewModel().isInternational());
        type(form.bicInput, bank[0]);
        type(form.bankNameInput, bank[1]);
        type(form.bankAddressInput, bank[2]);
        type(form.bankCityInput, bank[3]);
        click(form.countryInput);
        RecyclerView countries = lastSheet(screen).getDialog().findViewById(R.id.recyclerView);
        countries.scrollToPosition(10);
        idle(300);
        for (int i = 0; i < countries.getChildCount(); i++) {
            if ("Reino Unido".equals(textMatching(countries.getChildAt(i), "Reino Unido"))) Finger.tap(countries.getChildAt(i));
        }
        idle(500);
        click(form.commissionsInput);
        Finger.tap(((RecyclerView) lastSheet(screen).getDialog().findViewById(R.id.recyclerView)).getChildAt(charges));
        idle(1500);
        click(form.continueButton);
        waitFor(() -> "fragment_transferences_amount".equals(destination(screen)));
        return screen;
    }

    /**
     * A transfer to an account outside SEPA: the user types the bank's BIC, name, address and city; back
     * from the amount they are still in their boxes; the summary names who pays the charges as picked,
     * and the transfer kept as a draft carries them. Sent with the charges shared, on the user, then on
     * the beneficiary, each choice reaches the bank as its own letter; the beneficiary's is signed under its warning,
     * and each signature step shows every 'Importe' row's amount, the fee counted once; the summary names the origin once.
     */
    @Test
    public void aForeignBanksDataKeepTheirNames() throws Exception {
        String[] bank = {"BRASBRRJ", "BANCO DO BRASIL", "RUA SAO BENTO 1", "RIO DE JANEIRO"};
        TransferencesActivity screen = foreignTransfer(bank, 0);
        screen.onBackPressed();
        idle(1500);
        click(((DetailScreenBinding) binding(screen)).footerView.continueButton);
        waitFor(() -> "fragment_transferences_amount".equals(destination(screen)));
        TransferFormBinding amount = binding(screen);
        // the beneficiary's street and town go into the boxes that say so
        type(box(shown(screen).getView(), "Direcci\u00f3n"), "AV PAULISTA 1000");
        type(box(shown(screen).getView(), "Poblaci\u00f3n"), "SAO PAULO");
        // the amount step's picker takes the beneficiary's country, which the summary's 'País' names
        click(amount.toggleButton);
        click(row(lastSheet(screen).getDialog().findViewById(R.id.recyclerView), "Francia"));
        typeAmount(screen, "40", "FACTURA 12");
        // the summary's "Gastos bancarios" names who pays the charges as picked ("Compartidos")
        standardSend(screen);
        Finger.see(textViewMatching(row(shown(screen).getView(), "Pa\u00eds"), "Francia"));
        Finger.see(textViewMatching(row(shown(screen).getView(), "Direcci\u00f3n"), "AV PAULISTA 1000"));
        TextView charges = textViewMatching(row(shown(screen).getView(), "Gastos bancarios"), "Compartidos");
        assertTrue("no charges shown", charges != null);
        Finger.see(charges);
        click(screen.findViewById(R.id.btnBack));
        click(((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.btnAccept));
        waitFor(screen::isFinishing);
        JsonObject draft = last("transferDrafts");
        String[] names = {"bicswiftBancoDestino", "nombreBancoDestino", "direccionBancoDestino", "poblacionBancoDestino"};
        for (int i = 0; i < 4; i++) assertEquals(bank[i], draft.get(names[i]).getAsString());
        assertEquals("GB", draft.get("paisBancoDestino").getAsString());
        List<String> letters = new ArrayList<>();
        for (int payer = 0; payer <= 2; payer++) {
            transfers.pause().stop().destroy(); // the closed transfer screens go, with their session data
            TransferencesActivity sent = foreignTransfer(bank, payer);
            type(box(shown(sent).getView(), "Direcci\u00f3n"), "AV PAULISTA 1000");
            type(box(shown(sent).getView(), "Poblaci\u00f3n"), "SAO PAULO");
            typeAmount(sent, "40", "FACTURA 12");
            standardSend(sent);
            // the summary names the origin account once, by its alias
            Finger.see(textViewMatching(shown(sent).getView(), "Cuenta principal"));
            assertEquals(1, views(shown(sent).getView(), "MaterialTextView").stream()
                    .filter(v -> ((TextView) v).getText().toString().startsWith("Cuenta principal")).count());
            toSignature(sent);
            // with the charges on the beneficiary, the signature step warns that this one-off transfer may bear charges
            if (payer == 2) Finger.see(textViewMatching(shown(sent).getView(), "Cada env\u00edo de la transferencia puede tener comisi\u00f3n\\."));
            // each 'Importe' row of the signature's summary shows its amount (with shared charges too)
            RecyclerView rows = ((ProductFormBinding) binding(sent)).itemsList;
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (textMatching(rows.getChildAt(i), "Importe") != null) Finger.see(textViewMatching(rows.getChildAt(i), "\\d+\\.\\d\\d \u20ac"));
            }
            // the 12.00 \u20ac SWIFT fee (0.3 %, at least 12) counts once: 52.00 charged when shared, 28.00 reaching a paying beneficiary
            if (payer != 1) Finger.see(textViewMatching(rows, payer == 0 ? "52\\.00 \u20ac" : "28\\.00 \u20ac"));
            BigDecimal before = available(ORIGIN);
            signWithCoordinate(sent);
            letters.add(last("transfersDone").get("indGastosCompartidos").getAsString());
            // the beneficiary's charges come out of what reaches them: the origin is charged the 40.00 alone
            if (payer == 2) {
                assertEquals("Se han cargado 40.00\u20ac en tu cuenta**", textMatching(shown(sent).getView(), "Se han cargado .*"));
                assertEquals("12.00 \u20ac", issueFee(shown(sent).getView()));
                assertEquals(before.subtract(new BigDecimal("40.00")), available(ORIGIN));
            }
            finish(sent);
        }
        assertEquals(Arrays.asList("S", "O", "B"), letters);
    }

    /**
     * A transfer to the user's other account: the destination step lists it (and not the origin);
     * the amount, typed key by key with its cents, reaches the bank with them.
     */
    @Test
    public void aTransferToTheUsersOtherAccountKeepsItsCents() throws Exception {
        TransferencesActivity screen = openNewTransfer(false);
        TransferViews.pickFirstOrigin(screen);
        DetailScreenBinding target = binding(screen);
        click(target.firstToggle);
        RecyclerView mine = target.headerView.accountsList;
        waitFor(() -> mine.getChildCount() > 0);
        // the list opened under its toggle, its row in sight
        TransferViews.seenUnder(target.firstToggle, mine.getChildAt(0));
        assertEquals(1, mine.getAdapter().getItemCount());
        assertTrue(textMatching(mine.getChildAt(0), "CUENTA AHORRO") != null);
        click(clickable(mine.getChildAt(0)));
        waitFor(() -> "fragment_transferences_amount".equals(destination(screen)));
        TransferFormBinding amount = binding(screen);
        typeKeys(editIn(amount.amountCounterInput), "TRASPASO AHORRO");
        typeKeys(amount.amountInput, "37,25");
        waitFor(amount.actionButton::isEnabled);
        click(amount.actionButton);
        waitFor(() -> !"fragment_transferences_amount".equals(destination(screen)));
        if (!"fragment_transferences_summary".equals(destination(screen))) standardSend(screen);
        sign(screen);
        JsonObject done = last("transfersDone");
        assertEquals("ES4490000101650000654321", done.get("cuentaDestino").getAsString());
        assertTrue(textMatching(shown(screen).getView(), "Transferencia enviada a ES44.*4321") != null);
        assertEquals(0, new BigDecimal("37.25").compareTo(done.get("importe").getAsBigDecimal()));

        // From the voucher the user opens the detail: the bank's receipt is shown, and its share
        // hands the PDF to the phone's chooser.
        click(screen.findViewById(R.id.showDetailButton));
        waitFor(() -> receipt(screen) != null);
        click(receipt(screen).getView().findViewById(R.id.btnShare));
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("application/pdf", sent.getType());
        Finger.tap(receipt(screen).getView().findViewById(R.id.btnFrgClose));
        finish(screen);
    }

    /**
     * The user leaves a transfer at its amount and starts another: the new amount field shows the
     * typed amount at the large size too (54 sp for a short amount).
     */
    @Test
    public void aSecondTransfersAmountIsShownLarge() throws Exception {
        typeAmountToOwnAccount("37");
        transfers.pause().stop().destroy();
        EditText field = typeAmountToOwnAccount("42");
        Finger.see(field);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 54,
                field.getResources().getDisplayMetrics()), field.getTextSize(), 0.5f);
    }

    private EditText typeAmountToOwnAccount(String amount) throws Exception {
        TransferencesActivity screen = openNewTransfer(false);
        TransferViews.pickFirstOrigin(screen);
        DetailScreenBinding target = binding(screen);
        click(target.firstToggle);
        waitFor(() -> target.headerView.accountsList.getChildCount() > 0);
        click(clickable(target.headerView.accountsList.getChildAt(0)));
        waitFor(() -> "fragment_transferences_amount".equals(destination(screen)));
        TransferFormBinding form = binding(screen);
        typeKeys(form.amountInput, amount);
        return form.amountInput;
    }

    /**
     * An urgent transfer made on behalf of someone: the send-method step shows the urgent fee, the
     * summary takes the name "En nombre de", the bank gets it, and the voucher tells the amount
     * charged with the fee.
     */
    @Test
    public void anUrgentTransferOnBehalfOfSomeone() throws Exception {
        TransferencesActivity screen = newIbanTransfer(false, "20", "REGALO BODA MARIA");
        TabbedPagerBinding method = binding(screen);
        waitFor(method.button::isEnabled);
        View urgent = views(method.getRoot(), "ShippingOption").get(1);
        assertEquals("Urgente", textMatching(urgent, "Urgente"));
        assertEquals("+6.00 \u20ac", textMatching(urgent, ".*\\d\\.\\d\\d \u20ac"));
        Finger.tap(urgent);
        Finger.tap(method.button);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        // the summary's "Tipo de envío" row names the chosen send method
        Finger.see(textViewMatching(row(shown(screen).getView(), "Tipo de env\u00edo"), "Urgente"));

        // "En nombre de": the user adds the name the transfer is made on behalf of
        Finger.tap(clickable(row(shown(screen).getView(), "A\u00f1adir")));
        idle(1000);
        View onBehalf = ((DialogFragment) shown(screen).getChildFragmentManager().getFragments().get(0)).getDialog()
                .getWindow().getDecorView();
        typeKeys(editIn(views(onBehalf, "LimitCounterEditText").get(0)), "MARIA LOPEZ SANZ");
        Finger.tap(onBehalf.findViewById(R.id.btnContinue));
        idle(1000);
        assertEquals("MARIA LOPEZ SANZ", textMatching(shown(screen).getView(), "MARIA LOPEZ SANZ"));
        // a finger on the name opens that dialog again, to change it; closed, it leaves the name
        Finger.tap(textViewMatching(shown(screen).getView(), "MARIA LOPEZ SANZ"));
        idle(1000);
        List<Fragment> dialogs = shown(screen).getChildFragmentManager().getFragments();
        assertEquals("the name took no tap", 1, dialogs.size());
        Finger.tap(((DialogFragment) dialogs.get(0)).getDialog().getWindow().getDecorView().findViewById(R.id.btnFrgClose));
        idle(1000);

        // the urgent fee reads the same on the summary, the signature step and the voucher
        assertEquals("6.00 \u20ac", issueFee(shown(screen).getView()));
        assertNull(row(shown(screen).getView(), "Gastos"));
        toSignature(screen);
        assertFalse("an SMS key is asked of a user who signs by coordinate", ((ProductFormBinding) binding(screen)).noteInput.isShown());
        assertEquals("6.00 \u20ac", issueFee(shown(screen).getView()));
        // the signature step's "Importe" reads the amount typed
        assertEquals("20.00 \u20ac", amountOn(shown(screen).getView(), "Importe"));
        signWithCoordinate(screen);
        JsonObject done = last("transfersDone");
        assertEquals("MARIA LOPEZ SANZ", done.get("porCuentaDe").getAsString());
        assertEquals("U", done.get("modoEnvio").getAsString());
        assertEquals("Se han cargado 26.00\u20ac en tu cuenta", textMatching(shown(screen).getView(), "Se han cargado .*"));
        // the voucher's commission rows read the fee charged, not the account's balance nor the amount
        View voucher = shown(screen).getView();
        assertEquals("6.00 \u20ac", issueFee(voucher));
        assertNull(row(voucher, "Comisi\u00f3n de cambio.*"));
        assertNull(row(voucher, "Gastos SWIFT"));
        finish(screen);
    }

    /** After a transfer signed from the payments tab, "Cuentas" lists its movement first, and keeps it so. */
    @Test
    public void aSignedTransferIsTheAccountsTabsFirstMovement() throws Exception {
        TransferencesActivity screen = newIbanTransfer(false, "73.45", "CUOTA GARAJE");
        standardSend(screen);
        sign(screen);
        finish(screen);
        MainSession.tapBarItem(main, R.id.main_fav2_option);
        idle(3000);
        String concept = "TRANSFERENCIA EMITIDA CUOTA GARAJE";
        assertEquals(concept, textMatching(AccountScreens.movementRows(main).getChildAt(0), "TRANSFERENCIA.*|NOMINA.*"));
        // "Ver todos", then the account bar's back arrow: still first
        AccountScreens.foldCarousel(main, 300);
        click(main.findViewById(R.id.btnSeeAllMovements));
        click(main.findViewById(R.id.secondaryToolbar).findViewById(R.id.imgBtnBack));
        Finger.see(textViewMatching(AccountScreens.movementRows(main).getChildAt(0), concept));
    }

    /** "Inmediata" tapped reads selected; the bank records it immediate and charges its 2.00 € fee. */
    @Test
    public void anImmediateTransferIsChargedItsFee() throws Exception {
        BigDecimal before = available(ORIGIN);
        TransferencesActivity screen = newIbanTransfer(false, "37.25", "PAGO INMEDIATO");
        TabbedPagerBinding method = binding(screen);
        waitFor(method.button::isEnabled);
        View immediate = views(method.getRoot(), "ShippingOption").get(2);
        assertEquals("+2.00 \u20ac", textMatching(immediate, "\\+.*"));
        Finger.tap(immediate);
        Finger.see(textViewMatching(method.getRoot(), "Transferencia inmediata seleccionada"));
        Finger.tap(method.button);
        sign(screen);
        assertEquals("I", last("transfersDone").get("modoEnvio").getAsString());
        assertEquals(before.subtract(new BigDecimal("39.25")), available(ORIGIN));
    }

    /**
     * "Hacer periódica" on the voucher of an urgent transfer for today makes it periodic as ordinary: the
     * expanded stepper's amount step, scrolled into the window, reads so and the bank records it so.
     */
    @Test
    public void anUrgentTransferIsMadePeriodicFromItsVoucher() throws Exception {
        TransferencesActivity screen = newIbanTransfer(false, "37.50", "CUOTA PADEL");
        TabbedPagerBinding method = binding(screen);
        waitFor(method.button::isEnabled);
        Finger.tap(views(method.getRoot(), "ShippingOption").get(1));
        Finger.tap(method.button);
        sign(screen);
        click(screen.findViewById(R.id.schedulePeriodicallyButton));
        click(screen.findViewById(R.id.footer));
        TextView step = textViewMatching(screen.findViewById(R.id.steppsList), "37.50 \u20ac .*");
        Finger.see(step);
        assertEquals("37.50 \u20ac  \u2022  Ordinaria", step.getText().toString());
        screen.onBackPressed();
        CalendarFormBinding periodic = binding(screen);
        pickDay(periodic.startCalendar, 3);
        click(periodic.submitButton);
        sign(screen);
        assertEquals("B", last("transfersScheduled").get("modoEnvio").getAsString());
    }

    /**
     * "Hacer periódica" by the page's message on a done transfer of 120.00: its amount step goes on to the
     * periodic form, and the bank keeps a periodic order of it.
     */
    @Test
    public void aDoneTransferIsMadePeriodicByThePagesMessage() throws Exception {
        TransferencesActivity screen = newIbanTransfer(false, "120", "CUOTA ACADEMIA");
        standardSend(screen);
        sign(screen);
        String ref = last("transfersDone").get("referencia").getAsString();
        finish(screen);
        transfers.pause().stop().destroy();
        scheduledSection(TransferViews.paymentsOption(main, grid -> grid.fifthOptionLayout));
        com.google.gson.JsonArray arg = new com.google.gson.JsonArray();
        arg.add(ref);
        transfers = Robolectric.buildActivity(TransferencesActivity.class, TransferViews.fromScheduled("makeTransferPeriodic", arg)).setup();
        TransferencesActivity periodic = transfers.get();
        waitFor(() -> "fragment_transferences_amount".equals(destination(periodic)));
        TransferViews.understood(periodic);
        TransferFormBinding form = binding(periodic);
        assertEquals("120.00", form.amountInput.getText().toString());
        waitFor(form.actionButton::isEnabled);
        click(form.actionButton);
        waitFor(() -> !"fragment_transferences_amount".equals(destination(periodic)));
        assertEquals("fragment_transferences_do_periodic", destination(periodic));
        CalendarFormBinding calendar = binding(periodic);
        pickDay(calendar.startCalendar, 3);
        click(calendar.submitButton);
        sign(periodic);
        JsonObject kept = last("transfersScheduled");
        assertEquals("S", kept.get("periodica").getAsString());
        assertEquals(new BigDecimal("120.00"), kept.get("importe").getAsBigDecimal());
    }

    /**
     * Issues 48 and 52: 845.20 GBP sent urgent are charged their counter-value at the bank's GBP rate
     * with the 6 € fee: the summary reads that fee in pounds, and the voucher's "Importe en origen"
     * and charged line read the 1,011.95 € Ana's balance falls by.
     */
    @Test
    public void aTransferInPoundsIsChargedItsCounterValue() throws Exception {
        BigDecimal before = available(ORIGIN);
        TransferencesActivity screen = openNewTransfer(false);
        pickFirstOrigin(screen);
        newDestination(screen, IBAN, HOLDER);
        click(((TransferFormBinding) binding(screen)).currencySelector);
        click(row(lastSheet(screen).getDialog().findViewById(R.id.recyclerView), ".*GBP.*"));
        typeAmount(screen, "845.20", "FACTURA PROVEEDOR");
        TabbedPagerBinding method = binding(screen);
        waitFor(method.button::isEnabled);
        assertEquals("+5.04 GBP", textMatching(views(method.getRoot(), "ShippingOption").get(1), "\\+.*"));
        Finger.tap(views(method.getRoot(), "ShippingOption").get(1));
        Finger.tap(method.button);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        assertEquals("5.04 GBP", textMatching(row(shown(screen).getView(), "Comisi\u00f3n de emisi\u00f3n"), ".*GBP"));
        sign(screen);
        View voucher = shown(screen).getView();
        assertEquals("5.04 GBP", textMatching(row(voucher, "Comisi\u00f3n de emisi\u00f3n"), ".*GBP"));
        assertEquals("1,011.95 \u20ac", amountOn(voucher, "Importe en origen"));
        assertEquals("Se han cargado 1,011.95\u20ac en tu cuenta*", textMatching(voucher, "Se han cargado .*"));
        assertEquals(before.subtract(new BigDecimal("1011.95")), available(ORIGIN));
    }

    /** The fee on the screen's "Comisión de emisión" row, as the user reads it. */
    private static String issueFee(View screen) {
        return amountOn(screen, "Comisi\u00f3n de emisi\u00f3n");
    }

    /** The amount on the screen's row of the label, as the user reads it. */
    private static String amountOn(View screen, String label) {
        TextView amount = textViewMatching(row(screen, label), ".*\u20ac");
        Finger.see(amount);
        return amount.getText().toString();
    }

    /** The texts a user reads under the view. */
    private static void shownTexts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The row of a list under the view that shows a text matching the pattern. */
    private static View row(View root, String text) {
        if (root.getParent() instanceof RecyclerView && textMatching(root, text) != null) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The receipt viewer the voucher opened, if any. */
    private static PdfViewerFragment receipt(TransferencesActivity screen) {
        for (Fragment f : shown(screen).getChildFragmentManager().getFragments()) {
            if (f instanceof PdfViewerFragment && f.getView() != null) return (PdfViewerFragment) f;
        }
        return null;
    }

    /** The first view under the row that takes taps. */
    private static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ steps

    private TransferencesActivity openNewTransfer(boolean periodic) throws Exception {
        main = MainSession.openMain(contract);
        transfers = openTransfers(main, periodic);
        TransferencesActivity screen = transfers.get();
        waitFor(() -> screen.findViewById(R.id.accountList) != null
                && ((RecyclerView) screen.findViewById(R.id.accountList)).getChildCount() > 0);
        return screen;
    }

    /** A new transfer (or periodic one) from the first account to the new IBAN, up to the step after the amount. */
    private TransferencesActivity newIbanTransfer(boolean periodic, String amount, String concept) throws Exception {
        TransferencesActivity screen = openNewTransfer(periodic);
        pickFirstOrigin(screen);
        newDestination(screen, IBAN, HOLDER);
        typeAmount(screen, amount, concept);
        return screen;
    }

    private void pickFirstOrigin(TransferencesActivity screen) throws Exception {
        TransferViews.pickFirstOrigin(screen);
        DetailScreenBinding target = binding(screen);
        click(target.secondToggle);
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

    private static View childScreen(TransferencesActivity screen, String simpleName) {
        for (Fragment f : shown(screen).getChildFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals(simpleName)) return f.getView();
        }
        throw new AssertionError("no " + simpleName);
    }

    /** On a calendar of the periodic step or the schedule page: the user picks the day that many days ahead. */
    public static Calendar pickDay(View calendar, int daysAhead) throws InterruptedException {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysAhead);
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(calendar.findViewById(R.id.forwardButton));
        }
        click(dayCell(calendar, day));
        return day;
    }

    /** The day labels of the calendar inside the window, in order (other months' pages lie off the window). */
    private static List<TextView> dayLabels(View page) {
        List<TextView> out = new ArrayList<>();
        for (View label : views(page, "MaterialTextView")) {
            int[] at = new int[2];
            label.getLocationOnScreen(at);
            if (label.getId() == R.id.dayLabel && at[0] >= 0 && at[0] < label.getRootView().getWidth()) out.add((TextView) label);
        }
        return out;
    }

    /** The calendar cell of a day of the month shown (cells of the previous month come first). */
    private static View dayCell(View page, Calendar day) {
        boolean month = false;
        for (TextView label : dayLabels(page)) {
            String text = label.getText().toString();
            if ("1".equals(text)) month = true;
            if (month && text.equals(String.valueOf(day.get(Calendar.DAY_OF_MONTH)))) return (View) label.getParent();
        }
        throw new AssertionError("no cell for " + day.getTime());
    }

    /**
     * The day the schedule page's calendar marks as the tapped option's arrival (the end of the range from the
     * chosen day, or that day alone), as dd/MM/yy.
     */
    private static String markedArrival(View page, Calendar day) {
        Calendar shown = (Calendar) day.clone();
        shown.set(Calendar.DAY_OF_MONTH, 1);
        int firsts = 0;
        for (TextView label : dayLabels(page)) {
            String text = label.getText().toString();
            if ("1".equals(text) && ++firsts == 2) shown.add(Calendar.MONTH, 1);
            int mark = label.getBackground() == null ? 0 : shadowOf(label.getBackground()).getCreatedFromResId();
            if (firsts > 0 && (mark == R.drawable.ic_calendar_end_range || mark == R.drawable.ic_calendar_alone)) {
                shown.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                return new SimpleDateFormat("dd/MM/yy").format(shown.getTime());
            }
        }
        throw new AssertionError("no arrival marked");
    }

    /** The send-method page's info button, tapped: the page the browser screen it opens loads from the bank. */
    private static String infoPage(TransferencesActivity screen, View page) throws Exception {
        click(views(page, "AppCompatImageButton").get(0));
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, open).setup().get();
        idle(300);
        return WebEngine.finishLoading(((CookieWebFragment) browser.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView());
    }

    /** The shown box whose hint reads the word. */
    private static android.widget.EditText box(View root, String word) {
        return (android.widget.EditText) views(root, "AppCompatEditText").stream().filter(v -> word.equals(String.valueOf(((TextView) v).getHint())))
                .findFirst().orElseThrow(() -> new AssertionError("no box reads " + word));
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
