package es.dalbevik.unicajamovil.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.Supplier;

import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountActivityFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountDetailFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.DetailMovementFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.MovementListFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.OtherOptionsFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.RetentionsListFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.DetailRetentionFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.ModifyAliasFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.MakeFavoriteFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.SearchMovementsFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountsPagerFrg;
import es.dalbevik.unicajamovil.components.calendar.listeners.CalendarDayListener;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.components.sheets.ListBottomSheetDialogFragment;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.di.component.ComponentHolder;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * The jobs of the accounts section (CUENTAS), run as a user runs them after a login against the
 * bank stand-in: main screen, accounts tab, carousel, and the account screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private Movement contract;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void logIn() throws Exception {
        // A new app process: the view models kept across screens start empty.
        for (String name : new String[]{"movementsViewModel", "itemListViewModel"}) {
            java.lang.reflect.Field field = ViewModelHolder.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(ViewModelHolder.getInstance(), null);
        }
        ComponentHolder.getInstance().clearComponent();
        contract = MainSession.login("12345678Z", "clave123");
    }

    @Test
    public void carouselShowsTheAccountsAndHidesTheirBalances() {
        MainActivity main = openAccountsTab();
        ViewPager carousel = carousel(main);
        assertEquals(2, carousel.getAdapter().getCount());
        View page = carousel.getChildAt(0);
        assertEquals("Cuenta principal", text(page, R.id.txtAccountName));
        assertTrue(texts(page).contains("6,538.80 €"));

        // The eye in the toolbar hides the balances on every page, and shows them again.
        main.getToolBar().findViewById(R.id.btnRightLeft).performClick();
        idle();
        assertFalse(AppPreferences.getInstance(main).isShowBalance());
        assertTrue(texts(carousel(main).getChildAt(0)).contains("***** €"));
        main.getToolBar().findViewById(R.id.btnRightLeft).performClick();
        idle();
        assertTrue(texts(carousel(main).getChildAt(0)).contains("6,538.80 €"));
    }

    @Test
    public void accountDetailShowsTheIbanAndCopiesIt() {
        MainActivity main = openAccountsTab();
        carousel(main).getChildAt(0).findViewById(R.id.txtAccountName).performClick();
        AccountActivity account = follow(main);
        Fragment detail = await(() -> shown(account, AccountDetailFrg.class));
        View view = await(() -> texts(detail.getView()).contains("CUENTA NOMINA") ? detail.getView() : null);
        view.findViewById(R.id.imgBtnCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ES54 9000 0101 6100 0012 3456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void movementsComePagedAndShared() {
        MainActivity main = openAccountsTab();
        carousel(main);
        MovementListFrg list = await(() -> {
            Fragment f = pager(main).getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
            return f != null && f.getView() != null ? (MovementListFrg) f : null;
        });
        // The account comes with its latest movements; scrolling to their end brings the next page.
        RecyclerView rows = await(() -> {
            RecyclerView rv = find(list.getView(), RecyclerView.class);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        assertEquals(3, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 5000);
        await(() -> rows.getAdapter().getItemCount() > 4 ? rows : null);
        assertEquals(3 + 15, rows.getAdapter().getItemCount());

        // Sharing a bill's movement downloads its receipt and shows it.
        row(rows, "RECIBO").findViewById(R.id.btnShare).performClick();
        PdfViewerFragment receipt = await(() -> {
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                if (f instanceof PdfViewerFragment) {
                    return (PdfViewerFragment) f;
                }
            }
            return null;
        });
        assertNotNull(receipt);
    }

    @Test
    public void searchFiltersTheMovementsAndRefusesAReversedRange() {
        MainActivity main = openAccountsTab();
        carousel(main);
        main.findViewById(R.id.imgBtnSearch).performClick();
        AccountActivity account = follow(main);
        SearchMovementsFrg search = await(() -> shown(account, SearchMovementsFrg.class));
        View form = search.getView();

        // From 100 to 50 is refused: the form stays, with its error.
        ((EditText) form.findViewById(R.id.amountFromInput)).setText("100");
        ((EditText) form.findViewById(R.id.amountToInput)).setText("50");
        form.findViewById(R.id.searchMovements).performClick();
        idle();
        assertEquals(View.VISIBLE, form.findViewById(R.id.toAmountMessage).getVisibility());
        assertNotNull(shown(account, SearchMovementsFrg.class));

        // Bills of 30 to 70 since October: the range to today, its start picked on the calendar.
        form.findViewById(R.id.radioButtonDateC).performClick();
        form.findViewById(R.id.fromDate).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        pickDay(search, 2026, Calendar.OCTOBER, 1);
        ((EditText) form.findViewById(R.id.amountFromInput)).setText("30");
        ((EditText) form.findViewById(R.id.amountToInput)).setText("70");
        find(form, SearchView.class).setQuery("recibo", false);
        form.findViewById(R.id.searchMovements).performClick();
        MovementListFrg list = await(() -> shown(account, MovementListFrg.class));
        RecyclerView rows = await(() -> {
            RecyclerView rv = find(list.getView(), RecyclerView.class);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        // The bills of the account in that range, under the chips of the filter.
        assertEquals(5, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)).stream().anyMatch(t -> t.startsWith("RECIBO")));
        assertTrue(find(list.getView(), ChipGroup.class).getChildCount() > 0);
    }

    @Test
    public void movementDetailRepeatsATransfer() {
        MainActivity main = openAccountsTab();
        carousel(main);
        MovementListFrg list = await(() -> {
            Fragment f = pager(main).getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
            return f != null && f.getView() != null ? (MovementListFrg) f : null;
        });
        RecyclerView rows = await(() -> {
            RecyclerView rv = find(list.getView(), RecyclerView.class);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        // A tap on the row (its body, after the two swipe buttons and the content) opens its detail.
        ((ViewGroup) row(rows, "TRANSFERENCIA EMITIDA")).getChildAt(3).performClick();
        AccountActivity account = follow(main);
        DetailMovementFrg detail = await(() -> shown(account, DetailMovementFrg.class));
        await(() -> texts(detail.getView()).contains("TRANSFERENCIA EMITIDA") ? detail : null);
        assertTrue(texts(detail.getView()).contains("Transferencias"));

        // Its actions: repeating it starts a new transfer from this account.
        detail.getView().findViewById(R.id.btnActions).performClick();
        ListBottomSheetDialogFragment<?, ?> sheet = await(() -> account.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ListBottomSheetDialogFragment).map(f -> (ListBottomSheetDialogFragment<?, ?>) f)
                .findFirst().orElse(null));
        RecyclerView actions = find(sheet.getDialog().getWindow().getDecorView(), RecyclerView.class);
        assertEquals(3, actions.getAdapter().getItemCount());
        actions.getChildAt(0).performClick();
        idle();
        Intent transfer = shadowOf(account).getNextStartedActivity();
        assertEquals(TransferencesActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("0001000001CU0001", transfer.getStringExtra("ppp"));
    }

    @Test
    public void retentionsListAndDetail() {
        AccountActivity account = openOtherOptions();
        OtherOptionsFrg options = await(() -> shown(account, OtherOptionsFrg.class));
        assertNotNull(await(() -> item(options.getView(), "Transferencia periódica")));
        // What the "Retenciones" option does when tapped.
        account.navigateToAction("action_to_retentions_list");
        RetentionsListFrg retentions = await(() -> shown(account, RetentionsListFrg.class));
        RecyclerView rows = await(() -> {
            RecyclerView rv = find(retentions.getView(), RecyclerView.class);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        assertEquals(2, rows.getAdapter().getItemCount());
        tap(rows.getChildAt(0));
        DetailRetentionFrg detail = await(() -> shown(account, DetailRetentionFrg.class));
        assertTrue(texts(detail.getView()).contains("RETENCION ALQUILER COCHE"));
        assertTrue(texts(detail.getView()).contains("300.00 €"));
    }

    @Test
    public void renameTheAccountAndMakeItAFavourite() {
        AccountActivity account = openOtherOptions();
        await(() -> shown(account, OtherOptionsFrg.class));
        // What the "Cambiar alias" option does when tapped.
        account.navigateToAction("action_to_modify_alias");
        ModifyAliasFrg rename = await(() -> shown(account, ModifyAliasFrg.class));
        // The dialog first fetches the account's current detail, which the change is made on.
        await(() -> ViewModelHolder.getInstance().getItemListViewModel(account).getSelectedItem().getValue());
        ((EditText) rename.getView().findViewById(R.id.queryField)).setText("Gastos casa");
        rename.getView().findViewById(R.id.btnSaved).performClick();
        await(() -> "Gastos casa".equals(alias("0001000001CU0001")) ? account : null);

        // What the "Marcar como favorita" option does when tapped: the account saved as a favourite under a name.
        await(() -> shown(account, ModifyAliasFrg.class) == null ? account : null);
        account.navigateToAction("action_to_make_favorite");
        MakeFavoriteFrg favourite = await(() -> shown(account, MakeFavoriteFrg.class));
        find(favourite.getView(), EditText.class).setText("Casa");
        favourite.getView().findViewById(R.id.btnSaved).performClick();
        await(() -> BankServer.state().getAsJsonArray("transferFavorites").toString().contains("\"nombreFavorita\":\"Casa\"") ? account : null);
        await(() -> shown(account, MakeFavoriteFrg.class) == null ? account : null);
    }

    // ---------------------------------------------------------------- steps

    private MainActivity openAccountsTab() {
        mainScreen = Robolectric.buildActivity(MainActivity.class, MainSession.mainIntent(contract)).setup();
        MainActivity main = mainScreen.get();
        idle();
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.main_fav2_option);
        idle();
        return main;
    }

    /** The account screen the last click started, run as the system starts it. */
    private AccountActivity follow(android.app.Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(from).getNextStartedActivityForResult().intent;
        }
        assertEquals(AccountActivity.class.getName(), next.getComponent().getClassName());
        // The screen that started it goes to the background, as the system does.
        boolean fromMain = mainScreen != null && from == mainScreen.get();
        if (fromMain) {
            mainScreen.pause();
        }
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, next).setup().get();
        if (fromMain) {
            mainScreen.stop();
        }
        idle();
        return account;
    }

    /** The fragment of the class that the account screen's navigation shows, once its view exists. */
    private static <F extends Fragment> F shown(AccountActivity account, Class<F> type) {
        Fragment host = account.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        Fragment current = host.getChildFragmentManager().getPrimaryNavigationFragment();
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The account's other options, opened from its carousel page. */
    private AccountActivity openOtherOptions() {
        MainActivity main = openAccountsTab();
        carousel(main).getChildAt(0).findViewById(R.id.btnOtherOptions).performClick();
        return follow(main);
    }

    /** The row of a list under the view that shows the text. */
    private static View item(View root, String text) {
        if (root.getParent() instanceof RecyclerView && texts(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = item(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A tap on a row: on its first view that takes taps. */
    private static void tap(View row) {
        View target = clickable(row);
        (target != null ? target : row).performClick();
        idle();
    }

    private static View clickable(View v) {
        if (v.hasOnClickListeners()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The alias the bank keeps for the account. */
    private static String alias(String ppp) {
        for (com.google.gson.JsonElement e : BankServer.state().getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (ppp.equals(a.get("ppp").getAsString())) {
                return a.get("alias").getAsString();
            }
        }
        return null;
    }

    private static ViewPager carousel(MainActivity main) {
        return await(() -> {
            AccountsPagerFrg pager = pager(main);
            ViewPager vp = pager == null ? null : pager.getView().findViewById(R.id.accountsViewPager);
            return vp != null && vp.getAdapter() != null && vp.getChildCount() > 0 ? vp : null;
        });
    }

    private static <V extends View> V find(View v, Class<V> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                V found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row of the list whose texts include one that starts with the given text. */
    private static View row(RecyclerView rows, String start) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).stream().anyMatch(t -> t.startsWith(start))) {
                return holder.itemView;
            }
        }
        throw new AssertionError("no row " + start);
    }

    /** A tap on a day of the search form's calendar (what the calendar tells the form). */
    private static void pickDay(SearchMovementsFrg search, int year, int month, int day) {
        try {
            java.lang.reflect.Field f = SearchMovementsFrg.class.getDeclaredField("calendarListener");
            f.setAccessible(true);
            Calendar picked = Calendar.getInstance();
            picked.set(year, month, day);
            ((CalendarDayListener) f.get(search)).onDayChanged(picked);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The texts shown by the visible text views under the view. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    private static AccountsPagerFrg pager(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AccountActivityFrg) {
                Fragment list = ((AccountActivityFrg) f).getListFragment();
                if (list instanceof AccountsPagerFrg && list.getView() != null) {
                    return (AccountsPagerFrg) list;
                }
            }
        }
        return null;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the supplier gives a value (the app's requests run on background threads). */
    private static <T> T await(Supplier<T> condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The app's clock moves on too, so the frames (layout) and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            T value = condition.get();
            if (value != null) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("the screen never got there");
    }
}
