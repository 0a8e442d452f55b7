package es.dalbevik.unicajamovil.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static es.dalbevik.unicajamovil.accounts.AccountScreens.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.function.Predicate;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountDetailFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountsPagerFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.DetailMovementFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.MovementListFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.OtherOptionsFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.RetentionsListFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.DetailRetentionFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.ModifyAliasFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.MakeFavoriteFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.SearchMovementsFrg;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.movements.viewmodels.ViewModelHolder;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * The jobs of the accounts section (CUENTAS), run as a user runs them after a login against the
 * bank stand-in: main screen, accounts tab, carousel, and the account screens it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PPP = "0001000001CU0001";

    private Movement contract;
    private ActivityController<MainActivity> mainScreen;

    @Before
    public void logIn() throws Exception {
        contract = AccountScreens.logIn();
        AccountsPagerFrg.setSavedPageIndex(0); // a new process starts on the first account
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
        tap(main.getToolBar().findViewById(R.id.btnRightLeft));
        idle();
        assertFalse(AppPreferences.getInstance(main).isShowBalance());
        assertTrue(texts(carousel(main).getChildAt(0)).contains("***** €"));
        tap(main.getToolBar().findViewById(R.id.btnRightLeft));
        idle();
        assertTrue(texts(carousel(main).getChildAt(0)).contains("6,538.80 €"));

        // The arrows move the carousel to the next account, whose movements the list shows, and back.
        tap(main.findViewById(R.id.ibNextAccount));
        slide(carousel, 1);
        await(() -> texts(movementRows(main).getChildAt(0)).contains("RECIBO SEGURO HOGAR") ? main : null);
        // Each list, dragged to its end, pages from its own account's last row, the savings' and then the main's.
        assertAllMovements(movementRows(main), "0001000001CU0002");
        tap(main.findViewById(R.id.ibPreviousAccount));
        slide(carousel, 0);
        assertAllMovements(movementRows(main), PPP);

        // Its info button explains the retained balance.
        tap(main.findViewById(R.id.imgBtnInfo));
        String info = main.getString(R.string.fragment_retentions_tooltip_info);
        await(() -> texts(main.getWindow().getDecorView()).contains(info) ? main : null);

        // The header of the retained balance opens the account's retentions.
        tap(main.findViewById(R.id.layoutRetained));
        AccountActivity account = follow(main, mainScreen);
        RetentionsListFrg retentions = await(() -> shown(account, RetentionsListFrg.class));
        await(() -> find(retentions.getView(), RecyclerView.class).getChildCount() == 2 ? retentions : null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out as the user sees it: the holders' list starts near the page's foot
    public void accountDetailShowsTheIbanAndCopiesIt() {
        MainActivity main = openAccountsTab();
        tap(carousel(main).getChildAt(0).findViewById(R.id.txtAccountName));
        AccountActivity account = follow(main, mainScreen);
        Fragment detail = await(() -> shown(account, AccountDetailFrg.class));
        View view = await(() -> texts(detail.getView()).contains("CUENTA NOMINA") ? detail.getView() : null);
        // Its alias, as the bank keeps it.
        Finger.see(await(() -> first(view, v -> v instanceof TextView && "Cuenta principal".contentEquals(((TextView) v).getText()))));
        // Its balances in the account's currency: the available one, and the balance on three rows.
        assertTrue(texts(view).contains("Disponible 6,088.80 €"));
        assertEquals(3, java.util.Collections.frequency(texts(view), "6,538.80 €"));
        // A row the account has nothing for leaves no blank line among them.
        ViewGroup rows = (ViewGroup) ((ViewGroup) view).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (!(rows.getChildAt(i) instanceof RecyclerView)) {
                assertNull(first(rows.getChildAt(i), v -> v instanceof TextView && v.isShown() && ((TextView) v).length() == 0));
            }
        }
        // The account's IBAN, next to the button that copies it.
        assertTrue(texts(view).contains("ES54 9000 0101 6100 0012 3456"));
        tap(view.findViewById(R.id.imgBtnCopy));
        ClipboardManager clipboard = (ClipboardManager) account.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ES54 9000 0101 6100 0012 3456", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // Its holder, in a row of the list below the balances: her name and how she holds it.
        View holder = await(() -> item(view, "ANA GARCIA LOPEZ"));
        es.dalbevik.unicajamovil.Finger.see(holder);
        assertTrue(texts(holder).contains("Titular"));
        // "Editar", a new alias and "Guardar": the bank keeps it and the reloaded detail shows it.
        tap(view.findViewById(R.id.imgBtnEdit));
        ModifyAliasFrg rename = await(() -> shown(account, ModifyAliasFrg.class));
        type(rename.getView().findViewById(R.id.queryField), "Gastos casa");
        tap(rename.getView().findViewById(R.id.btnSaved));
        await(() -> "Gastos casa".equals(bankAccount(PPP).get("alias").getAsString()) ? account : null);
        Finger.see(await(() -> first(view, v -> v instanceof TextView && "Gastos casa".contentEquals(((TextView) v).getText()))));

        // Back on the carousel, the savings account's other options open its detail: both its holders, each row shown.
        account.onBackPressed();
        mainScreen.restart().resume();
        tap(main.findViewById(R.id.ibNextAccount));
        slide(carousel(main), 1);
        foldCarousel(main, 150);
        tap(carousel(main).getChildAt(1).findViewById(R.id.btnOtherOptions));
        AccountActivity savings = follow(main, mainScreen);
        tapRow(await(() -> item(shown(savings, OtherOptionsFrg.class).getView(), "Detalle de la cuenta")));
        View saved = await(() -> shown(savings, AccountDetailFrg.class)).getView();
        await(() -> texts(saved).contains("CUENTA AHORRO") ? saved : null);
        for (String[] h : new String[][]{{"ANA GARCIA LOPEZ", "Titular"}, {"PEDRO GARCIA LOPEZ", "Autorizado"}}) {
            View row = await(() -> item(saved, h[0]));
            es.dalbevik.unicajamovil.Finger.see(first(row, v -> v instanceof TextView && h[1].contentEquals(((TextView) v).getText())));
        }
        // Both rows in the window together: Ana's is still drawn there once Pedro's is seen, the list not scrolled.
        View ana = item(saved, "ANA GARCIA LOPEZ");
        assertTrue(ana.isShown() && ana.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    @Test
    public void movementsComePagedAndShared() {
        MainActivity main = openAccountsTab();
        // The account comes with its latest movements; scrolling to their end brings the next page.
        RecyclerView rows = movementRows(main);
        assertEquals(3, rows.getAdapter().getItemCount());
        // "View all" (under the carousel, which the user drags up to reach it) folds the carousel away: the list
        // fills the screen under the account's bar.
        foldCarousel(main, 300);
        tap(main.findViewById(R.id.btnSeeAllMovements));
        View bar = main.findViewById(R.id.secondaryToolbar);
        await(() -> bar.getVisibility() == View.VISIBLE && text(bar, R.id.txtToolbarTitle).equals("Cuenta principal") ? bar : null);
        Finger.see(bar.findViewById(R.id.imgBtnBack));
        assertNotNull("the bar's back arrow", ((android.widget.ImageButton) bar.findViewById(R.id.imgBtnBack)).getDrawable());
        // Under the rows, the account's bar: its favourite transfer and its other options.
        View accountBar = main.findViewById(R.id.secondarBottomBar);
        Finger.see(accountBar.findViewById(R.id.btnFavoriteOption));
        Finger.see(accountBar.findViewById(R.id.btnOtherOptions));
        rows.scrollBy(0, 5000);
        await(() -> rows.getAdapter().getItemCount() > 4 ? rows : null);
        assertEquals(3 + 15, rows.getAdapter().getItemCount());

        // Sharing a bill's movement downloads its receipt and shows it.
        tap(row(rows, "RECIBO").findViewById(R.id.btnShare));
        Fragment list = pager(main).getChildFragmentManager().findFragmentByTag(MovementListFrg.class.getName());
        PdfViewerFragment receipt = await(() -> {
            for (Fragment f : list.getChildFragmentManager().getFragments()) {
                if (f instanceof PdfViewerFragment) {
                    return (PdfViewerFragment) f;
                }
            }
            return null;
        });
        assertNotNull(receipt);
        // Its close (X) takes it away.
        View close = receipt.getView().findViewById(R.id.btnFrgClose);
        assertNotNull("the receipt's close", ((android.widget.ImageView) close).getDrawable());
        tap(close);
        await(() -> receipt.isAdded() ? null : receipt);

        // A bill's category, changed from its row, reaches the bank.
        tap(row(rows, "RECIBO TELEFONO").findViewById(R.id.btnEditCategory));
        tap(sheet(main).getChildAt(2));
        await(() -> bankAccount(PPP).getAsJsonArray("movimientos").get(38 - 1).getAsJsonObject()
                .get("categoria").getAsString().equals("03") ? rows : null);

        // Scrolled to its end, page after page, the list's last row lies whole above the account's bar.
        scrollToEnd(rows);
        View last = rows.getChildAt(rows.getChildCount() - 1);
        int[] row = new int[2], under = new int[2];
        last.getLocationInWindow(row);
        accountBar.getLocationInWindow(under);
        assertTrue("the last row under the bar", accountBar.isShown() && row[1] + last.getHeight() <= under[1]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it: the chips lie inside the window
    public void searchFiltersTheMovementsAndRefusesAReversedRange() {
        AccountActivity account = openSearch();
        View form = shown(account, SearchMovementsFrg.class).getView();

        // Its sections, periods and buttons say what they are.
        assertTrue(texts(form).containsAll(java.util.Arrays.asList("Fecha", "Importe", "Tipo de movimiento",
                "Últimos 15 días", "Último mes", "Entre fechas", "Buscar", "Limpiar")));

        // From 200 to 20 is refused: the form stays, with its error.
        openSection(form, R.id.amount_section_toggle_button);
        type(form.findViewById(R.id.amountFromInput), "200");
        type(form.findViewById(R.id.amountToInput), "20");
        tap(form.findViewById(R.id.searchMovements));
        Finger.see(form.findViewById(R.id.toAmountMessage));
        assertEquals("El importe desde no puede ser mayor que el importe hasta", text(form, R.id.toAmountMessage));
        assertNotNull(shown(account, SearchMovementsFrg.class));
        openSection(form, R.id.type_section_toggle_button);
        tap(form.findViewById(R.id.movementType));
        tap(sheet(account).getChildAt(2)); // "Ingresos"
        // "Limpiar" empties the form: every category and type, no amounts, no error.
        tap(form.findViewById(R.id.cleanInputs));
        assertEquals("", text(form, R.id.amountFromInput) + text(form, R.id.amountToInput));
        assertEquals("Todas las categorías", text(form, R.id.movementCategory));
        assertEquals("Tipo de movimiento", text(form, R.id.movementType));

        // Expenses of 25 to 60 since September: the date section's range to today, its start picked on the calendar,
        // which the first tap on the date opens (the field takes no focus first); the amounts; the type.
        fromSeptember(form);
        assertFalse(form.findViewById(R.id.fromDate).isFocusableInTouchMode());
        assertEquals("01/09/26", text(form, R.id.fromDate));
        openSection(form, R.id.amount_section_toggle_button);
        assertFalse(form.findViewById(R.id.toAmountMessage).isShown());
        type(form.findViewById(R.id.amountFromInput), "25");
        type(form.findViewById(R.id.amountToInput), "60");
        openSection(form, R.id.type_section_toggle_button);
        tap(form.findViewById(R.id.movementType));
        tap(sheet(account).getChildAt(1)); // "Gastos"
        Finger.see(form.findViewById(R.id.movementType));
        assertEquals("Gastos", text(form, R.id.movementType));
        RecyclerView rows = search(account, form, rv -> rv.getChildCount() > 0);
        MovementListFrg list = shown(account, MovementListFrg.class);
        // Above the rows, the search's chips and "Borrar filtros".
        ChipGroup chips = find(list.getView(), ChipGroup.class);
        Finger.see(chips.findViewWithTag("import_range"));
        assertEquals("De 25.00 a 60.00 €", ((Chip) chips.findViewWithTag("import_range")).getText().toString());
        Finger.see(chips.findViewWithTag("type_spending"));
        Finger.see(first(chips, AccountJobsTest::clearsFilters));
        // Under the rows, the account's bar: its favourite transfer and its other options.
        Finger.see(list.getView().findViewById(R.id.btnFavoriteOption));
        Finger.see(list.getView().findViewById(R.id.btnOtherOptions));
        // Scrolled to its end, the second page brings the rest of the search: 16 movements, each once.
        assertEquals(15, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 5000);
        await(() -> rows.getAdapter().getItemCount() > 15 ? rows : null);
        long settled = System.currentTimeMillis() + 3000; // all that the answer sets going has landed
        await(() -> System.currentTimeMillis() > settled ? rows : null);
        assertEquals(16, rows.getAdapter().getItemCount());
        List<List<String>> shown = shownRows(rows);
        assertEquals(shown.toString(), 16, new java.util.HashSet<>(shown).size());
        for (List<String> row : shown) {
            double amount = -Double.parseDouble(row.stream().filter(t -> t.endsWith(" €")).findFirst().get()
                    .replace(" €", "").replace(",", "")); // an expense
            assertTrue(row + " out of the range", amount >= 25 && amount <= 60);
        }

        // Closing the amounts chip widens the search to every expense since September.
        Chip amounts = (Chip) find(list.getView(), ChipGroup.class).findViewWithTag("import_range");
        Finger.see(amounts);
        amounts.performCloseIconClick();
        await(() -> texts(rows).contains("TRANSFERENCIA EMITIDA") ? rows : null);
        assertNull(find(list.getView(), ChipGroup.class).findViewWithTag("import_range"));

        // The search, opened again, shows its dates, and searches again.
        tap(account.findViewById(R.id.menu_option_right));
        View again = await(() -> shown(account, SearchMovementsFrg.class)).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Finger.see(again.findViewById(R.id.fromDate));
        assertEquals("01/09/26", text(again, R.id.fromDate));
        RecyclerView all = search(account, again,
                rv -> texts(rv).contains("TRANSFERENCIA EMITIDA") && !texts(rv).contains("NOMINA EMPRESA SL"));
        MovementListFrg searched = shown(account, MovementListFrg.class);

        // "Borrar filtros" brings back the account's movements: page after page, all that the bank holds, each once.
        tap(first(searched.getView(), AccountJobsTest::clearsFilters));
        assertAllMovements(all, PPP);
    }

    /** On the search form's calendar, the days after today, which can be picked, are not greyed. */
    @Test
    public void theSearchCalendarShowsTheComingDaysAsPickable() {
        View form = shown(openSearch(), SearchMovementsFrg.class).getView();
        openSection(form, R.id.date_section_toggle_button);
        tap(form.findViewById(R.id.radioButtonDateC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        tap(form.findViewById(R.id.fromDate));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.MONTH, 1);
        TextView coming = dayCell(form, next.get(Calendar.YEAR), next.get(Calendar.MONTH), 15).findViewById(R.id.dayLabel);
        Finger.see(coming);
        assertEquals(coming.getResources().getColor(R.color.negro), coming.getCurrentTextColor());
    }

    @Test
    public void clearingASearchReadToItsEndBringsBackAllTheMovements() {
        AccountActivity account = openSearch();
        RecyclerView rows = searchAmounts(account);
        // The search read to its end: its second and last page.
        rows.scrollBy(0, 100000);
        await(() -> rows.getAdapter().getItemCount() == 28 ? rows : null);
        rows.scrollBy(0, 100000);
        idle();
        tap(first(shown(account, MovementListFrg.class).getView(), AccountJobsTest::clearsFilters));
        assertAllMovements(rows, PPP);
    }

    /** A search opened again, its period changed and then closed by its X without searching, keeps the period it had. */
    @Test
    public void aSearchClosedWithoutSearchingKeepsItsPeriod() {
        AccountActivity account = openSearch();
        searchAmounts(account);
        tap(account.findViewById(R.id.menu_option_right));
        View form = await(() -> shown(account, SearchMovementsFrg.class)).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        tap(form.findViewById(R.id.radioButtonDateA)); // "Últimos 15 días"
        tap(form.findViewById(R.id.close));
        await(() -> shown(account, SearchMovementsFrg.class) == null ? account : null);
        tap(account.findViewById(R.id.menu_option_right));
        View again = await(() -> shown(account, SearchMovementsFrg.class)).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Finger.see(again.findViewById(R.id.fromDate));
        assertTrue(((android.widget.RadioButton) again.findViewById(R.id.radioButtonDateC)).isChecked());
        assertEquals("01/09/26", text(again, R.id.fromDate));
    }

    @Test
    public void closingTheLastChipBringsBackAllTheMovements() {
        AccountActivity account = openSearch();
        RecyclerView rows = searchAmounts(account);
        // Its chips closed one by one: the dates, then the amounts.
        for (String tag : new String[]{"date_range", "import_range"}) {
            Chip chip = (Chip) find(shown(account, MovementListFrg.class).getView(), ChipGroup.class).findViewWithTag(tag);
            Finger.see(chip);
            chip.performCloseIconClick();
            await(() -> rows.getAdapter().getItemCount() > 0 ? rows : null);
        }
        assertAllMovements(rows, PPP);
    }

    @Test
    public void movementDetailRepeatsATransfer() {
        MainActivity main = openAccountsTab();
        RecyclerView rows = movementRows(main);
        foldCarousel(main, 600);
        // A tap on the row (its body, after the two swipe buttons and the loading row) opens its detail.
        tap(((ViewGroup) row(rows, "TRANSFERENCIA EMITIDA")).getChildAt(3));
        AccountActivity account = follow(main, mainScreen);
        DetailMovementFrg detail = await(() -> shown(account, DetailMovementFrg.class));
        await(() -> texts(detail.getView()).contains("TRANSFERENCIA EMITIDA") ? detail : null);
        assertTrue(texts(detail.getView()).contains("Transferencias"));

        // Its actions: repeating it starts a new transfer from this account.
        tap(detail.getView().findViewById(R.id.btnActions));
        RecyclerView actions = sheet(account);
        assertEquals(3, actions.getAdapter().getItemCount());
        tap(actions.getChildAt(0));
        idle();
        Intent transfer = shadowOf(account).getNextStartedActivity();
        assertEquals(TransferencesActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(PPP, transfer.getStringExtra("ppp"));
    }

    @Test
    public void retentionsListAndDetail() {
        AccountActivity account = openOtherOptions();
        OtherOptionsFrg options = await(() -> shown(account, OtherOptionsFrg.class));
        tapRow(await(() -> item(options.getView(), "Retenciones")));
        RetentionsListFrg retentions = await(() -> shown(account, RetentionsListFrg.class));
        RecyclerView rows = await(() -> {
            RecyclerView rv = find(retentions.getView(), RecyclerView.class);
            return rv != null && rv.getChildCount() > 0 ? rv : null;
        });
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(rows.getChildAt(0)).containsAll(java.util.Arrays.asList("RETENCION ALQUILER COCHE", "300.00 €")));
        tapRow(rows.getChildAt(0));
        DetailRetentionFrg detail = await(() -> shown(account, DetailRetentionFrg.class));
        assertTrue(texts(detail.getView()).contains("RETENCION ALQUILER COCHE"));
        assertTrue(texts(detail.getView()).contains("300.00 €"));
    }

    @Test
    public void renameTheAccountAndMakeItAFavourite() {
        AccountActivity account = openOtherOptions();
        OtherOptionsFrg options = await(() -> shown(account, OtherOptionsFrg.class));
        tapRow(await(() -> item(options.getView(), "Cambiar alias")));
        ModifyAliasFrg rename = await(() -> shown(account, ModifyAliasFrg.class));
        // The dialog first fetches the account's current detail, which the change is made on.
        await(() -> ViewModelHolder.getInstance().getItemListViewModel(account).getSelectedItem().getValue());
        type(rename.getView().findViewById(R.id.queryField), "Gastos casa");
        tap(rename.getView().findViewById(R.id.btnSaved));
        await(() -> "Gastos casa".equals(bankAccount(PPP).get("alias").getAsString()) ? account : null);

        // The account saved as a favourite under a name.
        await(() -> shown(account, ModifyAliasFrg.class) == null ? account : null);
        tapRow(item(options.getView(), "Marcar como favorita"));
        MakeFavoriteFrg favourite = await(() -> shown(account, MakeFavoriteFrg.class));
        type(find(favourite.getView(), EditText.class), "Casa");
        tap(favourite.getView().findViewById(R.id.btnSaved));
        await(() -> { // read under the lock the stand-in adds its records under
            synchronized (BankServer.state()) {
                return BankServer.state().getAsJsonArray("transferFavorites").toString().contains("\"nombreFavorita\":\"Casa\"") ? account : null;
            }
        });
        await(() -> shown(account, MakeFavoriteFrg.class) == null ? account : null);
    }

    /** A session the bank has ended takes the user back to the access screen with its message. */
    @Test
    public void anEndedSessionGoesBackToTheAccessScreen() {
        AccountActivity account = openOtherOptions();
        OtherOptionsFrg options = await(() -> shown(account, OtherOptionsFrg.class));
        BankServer.current().expireSessions();
        tapRow(await(() -> item(options.getView(), "Retenciones")));
        Intent next = await(() -> shadowOf(account).getNextStartedActivity());
        assertEquals(AnonymousActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(account.getString(R.string.session_was_closed_by_remote_message), next.getStringExtra("INTENT_KEY_MESSAGE"));
    }

    // ---------------------------------------------------------------- steps

    private MainActivity openAccountsTab() {
        mainScreen = AccountScreens.openAccountsTab(contract);
        return mainScreen.get();
    }

    /** The carousel's slide (at most 600 ms) to the page, frame by frame as the display draws them. */
    private static void slide(ViewPager carousel, int page) {
        for (int frame = 0; frame < 40; frame++) {
            carousel.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertEquals(page * carousel.getWidth(), carousel.getScrollX());
    }

    /** The search form, opened from the account's bar, which "view all" shows. */
    private AccountActivity openSearch() {
        MainActivity main = openAccountsTab();
        // The bar's title reads whole, on one line, beside its buttons.
        TextView title = main.findViewById(R.id.unicajaBancoToolBar).findViewById(R.id.title);
        Finger.see(title);
        assertEquals("Cuentas", title.getText().toString());
        assertEquals(1, title.getLayout().getLineCount());
        movementRows(main);
        foldCarousel(main, 300);
        tap(main.findViewById(R.id.btnSeeAllMovements));
        View bar = await(() -> main.findViewById(R.id.secondaryToolbar).isShown() ? main.findViewById(R.id.secondaryToolbar) : null);
        View search = bar.findViewById(R.id.imgBtnSearch);
        android.graphics.drawable.Drawable icon = ((android.widget.ImageView) search).getDrawable();
        assertNotNull("the bar's search icon", icon);
        // Whole in the bar, apart from the back arrow, and a touch at its middle opens the search.
        android.graphics.Rect seen = new android.graphics.Rect(), arrow = new android.graphics.Rect();
        assertTrue("the search icon cut", search.getGlobalVisibleRect(seen) && seen.height() == search.getHeight()
                && search.getHeight() - search.getPaddingTop() - search.getPaddingBottom() >= icon.getIntrinsicHeight());
        bar.findViewById(R.id.imgBtnBack).getGlobalVisibleRect(arrow);
        assertFalse("the search icon on the arrow", android.graphics.Rect.intersects(seen, arrow));
        Finger.tap(search);
        AccountActivity account = follow(main, mainScreen);
        await(() -> shown(account, SearchMovementsFrg.class));
        return account;
    }

    /** The date section's range from 1 September to today, its start picked on the calendar. */
    private static void fromSeptember(View form) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        openSection(form, R.id.date_section_toggle_button);
        tap(form.findViewById(R.id.radioButtonDateC));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        tap(form.findViewById(R.id.fromDate));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        pickDay(form, 2026, Calendar.SEPTEMBER, 1);
    }

    /** The movements of 30 to 300 € since September (28 of the account's 40, on two pages): the rows of the list. */
    private static RecyclerView searchAmounts(AccountActivity account) {
        View form = shown(account, SearchMovementsFrg.class).getView();
        fromSeptember(form);
        openSection(form, R.id.amount_section_toggle_button);
        type(form.findViewById(R.id.amountFromInput), "30");
        type(form.findViewById(R.id.amountToInput), "300");
        return search(account, form, rv -> rv.getChildCount() > 0);
    }

    /** Page after page to the end, once it shows the newest, the list shows all the movements that the bank holds, each once. */
    private static void assertAllMovements(RecyclerView rows, String ppp) {
        com.google.gson.JsonArray held = bankAccount(ppp).getAsJsonArray("movimientos");
        String newest = held.get(held.size() - 1).getAsJsonObject().get("concepto").getAsString();
        await(() -> texts(rows).contains(newest) ? rows : null);
        scrollToEnd(rows);
        List<List<String>> movements = shownRows(rows);
        assertEquals(movements.toString(), held.size(), movements.size());
        assertEquals(movements.toString(), held.size(), new java.util.HashSet<>(movements).size());
    }

    /** The account's other options, opened from its carousel page. */
    private AccountActivity openOtherOptions() {
        MainActivity main = openAccountsTab();
        foldCarousel(main, 150);
        tap(carousel(main).getChildAt(0).findViewById(R.id.btnOtherOptions));
        return follow(main, mainScreen);
    }


    /** The account as the bank keeps it. */
    private static JsonObject bankAccount(String ppp) {
        for (com.google.gson.JsonElement e : BankServer.state().getAsJsonArray("accounts")) {
            if (ppp.equals(e.getAsJsonObject().get("ppp").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A tap on a day of the search form's calendar: back month by month to its month, then on the day. */
    private static void pickDay(View form, int year, int month, int day) {
        tap(dayCell(form, year, month, day));
        idle();
    }

    /** The cell of a day on the search form's calendar, paged to month by month with its arrows. */
    private static View dayCell(View form, int year, int month, int day) {
        View calendar = form.findViewById(R.id.calendar);
        ViewPager pages = calendar.findViewById(R.id.calendarViewPager);
        Calendar now = Calendar.getInstance();
        int back = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) - month;
        for (int i = Math.abs(back); i > 0; i--) {
            tap(calendar.findViewById(back > 0 ? R.id.previousButton : R.id.forwardButton));
            for (int frame = 0; frame < 40; frame++) {
                pages.computeScroll();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        }
        View cell = await(() -> {
            for (int i = 0; i < pages.getChildCount(); i++) {
                View page = pages.getChildAt(i);
                if (page.getLeft() == pages.getScrollX()) {
                    android.widget.GridView days = page.findViewById(R.id.calendarGrid);
                    for (int c = 0; c < days.getChildCount(); c++) {
                        Calendar shown = (Calendar) days.getChildAt(c).getTag();
                        if (shown.get(Calendar.YEAR) == year && shown.get(Calendar.MONTH) == month
                                && shown.get(Calendar.DAY_OF_MONTH) == day) {
                            return days.getChildAt(c);
                        }
                    }
                }
            }
            return null;
        });
        assertTrue(cell.isShown() && calendar.getHeight() > 0);
        return cell;
    }

    /** A tap on a section's toggle of the search form, and its opening (500 ms). */
    private static void openSection(View form, int toggle) {
        tap(form.findViewById(toggle));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Taps the search form's "Buscar": the rows of the movement list it opens, once they are as expected. */
    private static RecyclerView search(AccountActivity account, View form, Predicate<RecyclerView> expected) {
        tap(form.findViewById(R.id.searchMovements));
        MovementListFrg list = await(() -> shown(account, MovementListFrg.class));
        return await(() -> {
            RecyclerView rv = find(list.getView(), RecyclerView.class);
            return rv != null && expected.test(rv) ? rv : null;
        });
    }

    /** The texts of each row of the list, scrolled into view one by one. */
    private static List<List<String>> shownRows(RecyclerView rows) {
        List<List<String>> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            idle();
            shown.add(texts(rows.findViewHolderForAdapterPosition(i).itemView));
        }
        return shown;
    }

    /** The "Borrar filtros" text after the search's chips. */
    private static boolean clearsFilters(View v) {
        return v instanceof TextView && !(v instanceof Chip) && "Borrar filtros".equals(((TextView) v).getText().toString());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
