package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement.FilterMovementViewModel;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement.FilterMovementsBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult.FilterMovementsResultBizumFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * Filtering the Bizum movements from the home. Ana (600000001) holds, besides the two of the bank's data (Pedro's
 * "Cena" payment and "Entradas cine" request, dated yesterday here), the movements added below; by default the filter
 * shows the last 15 days' movements of up to 25 euros.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumFilterTest {

    private DistributiveMainActivity home;
    private Fragment filter;

    @Test
    public void theMovementsAreFilteredByText() throws Exception {
        openFilter();
        ((SearchView) view(R.id.searchView)).setQuery("cine", false);
        assertEquals(Arrays.asList("Entradas cine"), search());
    }

    @Test
    public void thePeriodIsTheLastMonthOrARangeOfDays() throws Exception {
        openFilter();
        Finger.tap(view(R.id.date_section_toggle_button));
        Finger.tap(view(R.id.radioButtonDateB));
        assertEquals(Arrays.asList("Cena", "Entradas cine", "Donativo", "Regalo", "Alimentos", "Libro"), search());
        // a range: from the day three days ago (the bounds themselves are left out) until now
        home.onBackPressed();
        filter = BizumFlow.until(() -> shown(FilterMovementsBizumFragment.class));
        Finger.tap(view(R.id.date_section_toggle_button)); // closed again
        Finger.tap(view(R.id.radioButtonDateC));
        pick(R.id.fromDate, 3);
        assertEquals(Arrays.asList("Cena", "Entradas cine", "Donativo"), search());
    }

    @Test
    public void theCalendarOpensOnADateFieldAndItsDayReachesOnlyThatField() throws Exception {
        openFilter();
        assertFalse(Finger.seen(view(R.id.radioButtonDateC))); // the periods are in the date section, closed until "Fecha"
        Finger.tap(view(R.id.date_section_toggle_button));
        Finger.tap(view(R.id.radioButtonDateC));
        assertTrue(calendarClosed()); // until a date field's tap
        pick(R.id.toDate, 3);
        pick(R.id.fromDate, 1); // later than "hasta": refused
        assertTrue(BizumFlow.shows(home, home.getString(R.string.filter_movements_error_date)));
        pick(R.id.toDate, 2);
        assertEquals(LocalDate.now().minusDays(2).format(DateTimeFormatter.ofPattern("dd/MM/yy")), ((TextView) view(R.id.toDate)).getText().toString());
        assertEquals("", ((TextView) view(R.id.fromDate)).getText().toString());
    }

    @Test
    public void closingTheUntilChipOfARangeLeavesItWithoutBounds() throws Exception {
        openFilter();
        Finger.tap(view(R.id.date_section_toggle_button));
        Finger.tap(view(R.id.radioButtonDateC));
        pick(R.id.toDate, 0); // "hasta" today, no "desde"
        List<String> all = Arrays.asList("Cena", "Entradas cine", "Donativo", "Regalo", "Alimentos", "Libro");
        assertEquals(all, search());
        View results = shown(FilterMovementsResultBizumFragment.class).getView();
        Chip until = results.findViewWithTag("date_to");
        Finger.see(until);
        until.performCloseIconClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(until.isShown());
        assertEquals(all, rows(results.findViewById(R.id.rvMovements)));
    }

    /** Whether the calendar, scrolled to as the user would, shows nothing. */
    private boolean calendarClosed() {
        View calendar = view(R.id.calendar);
        calendar.requestRectangleOnScreen(new Rect(0, 0, calendar.getWidth(), calendar.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        return !calendar.getGlobalVisibleRect(new Rect());
    }

    /** Taps the date field, then the day that many days ago in the calendar it opens right under the date fields. */
    private void pick(int field, int daysAgo) throws Exception {
        Finger.tap(view(field));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        int[] fields = new int[2], calendar = new int[2];
        view(R.id.toDate).getLocationInWindow(fields);
        view(R.id.calendar).getLocationInWindow(calendar);
        assertEquals("no blank between the date fields and the calendar", fields[1] + view(R.id.toDate).getHeight(), calendar[1]);
        Finger.see(view(R.id.calendar));
        Finger.tap(BizumFlow.until(() -> day(view(R.id.calendar), LocalDate.now().minusDays(daysAgo))));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void withoutTheUpTo25EurosCheckOnlyLargerAmountsShow() throws Exception {
        openFilter();
        assertFalse(Finger.seen(view(R.id.chkFilterImport))); // until its section opens
        Finger.tap(view(R.id.amount_section_toggle_button));
        Finger.tap(view(R.id.chkFilterImport));
        assertEquals(Arrays.asList("Hotel", "Tren", "Tren", "Tren", "Tren"), search());
    }

    @Test
    public void theTypesNarrowToRequestsOrDonations() throws Exception {
        openFilter();
        assertFalse(Finger.seen(filter.getView().findViewWithTag("Solicitud"))); // until its section opens
        Finger.tap(view(R.id.movement_type_section_toggle_button));
        Finger.tap(filter.getView().findViewWithTag("Solicitud"));
        assertFalse(Finger.seen(view(R.id.ong_section_toggle_button))); // only for donations
        assertEquals(Arrays.asList("Entradas cine"), search());
        home.onBackPressed();
        filter = BizumFlow.until(() -> shown(FilterMovementsBizumFragment.class));
        Finger.tap(view(R.id.movement_type_section_toggle_button)); // closed again
        Finger.tap(filter.getView().findViewWithTag("Solicitud"));
        Finger.tap(filter.getView().findViewWithTag("Donaci\u00f3n"));
        assertFalse(Finger.seen(view(R.id.contact_section_toggle_button))); // "Solicitud" is off again
        assertEquals(Arrays.asList("Donativo", "Alimentos"), search());
    }

    @Test
    public void aRecentContactNarrowsThePaymentsToHers() throws Exception {
        openFilter();
        Finger.tap(view(R.id.movement_type_section_toggle_button));
        assertFalse(Finger.seen(view(R.id.contact_section_toggle_button))); // until payments are chosen
        Finger.tap(filter.getView().findViewWithTag("Env\u00edo"));
        assertEquals(View.VISIBLE, view(R.id.rlContacts).getVisibility());
        RecyclerView recents = (RecyclerView) view(R.id.rvRecentsContacts);
        assertFalse(Finger.seen(recents)); // until its section opens
        Finger.tap(view(R.id.contact_section_toggle_button));
        Finger.see(BizumFlow.until(() -> recents.getChildCount() > 0 ? recents : null)); // the recents as it opens
        Finger.tap(BizumFlow.until(() -> recent(recents, "MARTA")));
        RecyclerView chosen = (RecyclerView) view(R.id.rvContactsToSentMoney);
        BizumFlow.until(() -> chosen.getAdapter().getItemCount() == 1);
        assertFalse(Finger.seen(view(R.id.etAddBeneficiary))); // the add input gives way to her
        assertEquals(Arrays.asList("Regalo"), search());
        // she is among the applied filters
        View results = shown(FilterMovementsResultBizumFragment.class).getView();
        assertTrue(BizumFlow.shows(results, "MARTA"));
        // "Borrar filtros" clears them: she and the count of applied filters leave the screen.
        ViewGroup chips = (ViewGroup) ((ViewGroup) results.findViewById(R.id.rlyChipGroup)).getChildAt(0);
        Finger.tap(chips.getChildAt(chips.getChildCount() - 1));
        assertFalse(results.findViewWithTag("contact").isShown());
        assertFalse(results.findViewById(R.id.tvNumberFilters).isShown());
    }

    /** The row of the recent contacts that shows that name; until it is in view the user swipes the row on. */
    private static View recent(RecyclerView recents, String name) {
        for (int i = 0; i < recents.getChildCount(); i++) {
            View row = recents.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tvNameContact)).getText().toString().startsWith(name)) return row;
        }
        int next = ((LinearLayoutManager) recents.getLayoutManager()).findLastVisibleItemPosition() + 1;
        recents.scrollToPosition(Math.min(next, recents.getAdapter().getItemCount() - 1));
        return null;
    }

    @Test
    public void anNgoByItsCodeNarrowsTheDonationsToIt() throws Exception {
        openFilter();
        Finger.tap(view(R.id.movement_type_section_toggle_button));
        assertFalse(Finger.seen(view(R.id.ong_section_toggle_button))); // until donations are chosen
        Finger.tap(filter.getView().findViewWithTag("Donaci\u00f3n"));
        assertEquals(View.VISIBLE, view(R.id.rlOngs).getVisibility());
        assertFalse(Finger.seen(view(R.id.tvAddBeneficiaryOng))); // until its section opens
        Finger.tap(view(R.id.ong_section_toggle_button));
        FilterMovementViewModel model = new ViewModelProvider(filter).get(FilterMovementViewModel.class);
        BizumFlow.until(() -> model.getSearchResults().getValue() != null);
        ((EditText) view(R.id.etAddBeneficiaryOng)).setText("00001");
        Finger.tap(view(R.id.tvAddBeneficiaryOng));
        RecyclerView chosen = (RecyclerView) view(R.id.rvOngToSentMoney);
        BizumFlow.until(() -> chosen.getAdapter().getItemCount() == 1);
        assertFalse(Finger.seen(view(R.id.etAddBeneficiaryOng))); // the add input gives way to it
        assertEquals(Arrays.asList("Donativo"), search());
    }

    /** Logs in, adds Ana's movements to the bank, enters Bizum from the main screen and opens its filter once the movements are loaded. */
    private void openFilter() throws Exception {
        home = BizumFlow.home(() -> {
            JsonArray ops = BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations");
            for (JsonElement e : ops) e.getAsJsonObject().addProperty("fecha", LocalDate.now().minusDays(1).toString());
            op(ops, "600000001", "600000003", 20, "Regalo", "P2P", 3);
            op(ops, "600000001", "00001", 5, "Donativo", "CONG", 2);
            op(ops, "600000001", "00002", 6, "Alimentos", "CONG", 4);
            op(ops, "600000001", "611111111", 40, "Hotel", "P2P", 5);
            for (int i = 0; i < 4; i++) op(ops, "600000001", "611111111", 30, "Tren", "P2P", 10);
            op(ops, "611111111", "600000001", 10, "Libro", "P2P", 20); // the 11th, past the home's first page
        });
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        Finger.tap(home.findViewById(R.id.ivFilter));
        filter = BizumFlow.until(() -> shown(FilterMovementsBizumFragment.class));
        RecyclerView recents = (RecyclerView) view(R.id.rvRecentsContacts);
        BizumFlow.until(() -> recents.getAdapter().getItemCount() > 0);
    }

    private static void op(JsonArray ops, String from, String to, double amount, String concept, String type, int daysAgo) {
        JsonObject o = new JsonObject();
        o.addProperty("id", "20000000000" + ops.size());
        o.addProperty("clase", "PAGO");
        o.addProperty("ordenante", from);
        o.addProperty("beneficiario", to);
        o.addProperty("importe", amount);
        o.addProperty("concepto", concept);
        o.addProperty("tipoOperacion", type);
        o.addProperty("fecha", LocalDate.now().minusDays(daysAgo).toString());
        o.addProperty("hora", "10:00:00");
        o.addProperty("estado", "ACCP");
        ops.add(o);
    }

    /** Taps search and reads the concepts of the rows the result screen shows. */
    private List<String> search() throws Exception {
        Finger.tap(view(R.id.searchMovements));
        Fragment result = BizumFlow.until(() -> shown(FilterMovementsResultBizumFragment.class));
        RecyclerView found = result.getView().findViewById(R.id.rvMovements);
        BizumFlow.until(() -> found.getAdapter().getItemCount() > 0);
        return rows(found);
    }

    /** The concepts of the result list's rows. */
    private static List<String> rows(RecyclerView found) {
        List<String> concepts = new ArrayList<>();
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) found.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(found, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            concepts.add(((TextView) row.itemView.findViewById(R.id.tvConcept)).getText().toString());
        }
        return concepts;
    }

    /** The calendar's cell of that day. */
    private static View day(View v, LocalDate date) {
        if (v.getTag() instanceof Calendar) {
            Calendar c = (Calendar) v.getTag();
            if (LocalDate.of(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)).equals(date)) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = day(((ViewGroup) v).getChildAt(i), date);
            if (found != null) return found;
        }
        return null;
    }

    private View view(int id) {
        return filter.getView().findViewById(id);
    }

    private Fragment shown(Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }
}
