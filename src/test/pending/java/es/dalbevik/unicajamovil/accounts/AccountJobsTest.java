package es.dalbevik.unicajamovil.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import org.robolectric.RuntimeEnvironment;

import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.util.DesUtils;
import es.dalbevik.unicajamovil.model.AccountDetail;
import es.dalbevik.unicajamovil.model.AccountMovement;
import es.dalbevik.unicajamovil.model.MovementList;
import es.dalbevik.unicajamovil.model.MovementSearch;
import es.dalbevik.unicajamovil.model.OperationDetail;
import es.dalbevik.unicajamovil.movements.viewmodels.DefaultItemListViewModel;
import es.dalbevik.unicajamovil.movements.viewmodels.MovementsViewModel;

import com.google.gson.JsonParser;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.List;

import standin.bank.BankServer;

/** The jobs of the accounts section, run through its view models against the bank stand-in after a login. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PPP = "0001000001CU0001";
    private BankServer server;
    private Application app;

    @Before
    public void logIn() throws Exception {
        server = BankServer.startForApp(0);
        app = RuntimeEnvironment.getApplication();
        OkHttpClientFactory.clearSession();
        // The app's own HTTP client keeps the session cookie that the later requests carry.
        OkHttpClient client = OkHttpClientFactory.createClientWithPinning(app, false);
        String base = System.getProperty("unicaja.url.banking") + "/services/rest";
        String ck;
        try (Response r = client.newCall(new Request.Builder().url(base + "/openapi/ck").build()).execute()) {
            ck = JsonParser.parseString(r.body().string()).getAsJsonObject().get("ck").getAsString();
        }
        RequestBody form = new FormBody.Builder().add("usuario", "12345678Z")
                .add("password", DesUtils.encryptDes("clave123", ck)).add("uuid", "test-device").build();
        try (Response r = client.newCall(new Request.Builder().url(base + "/autenticacion").post(form).build()).execute()) {
            assertTrue(r.body().string().contains("\"numcontrato\":\"0001000001\""));
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void carouselListsTheContractAccountsWithTheirBalances() {
        DefaultItemListViewModel model = new DefaultItemListViewModel(app);
        model.refresh();
        List<Account> accounts = await(model.getItems());
        assertEquals(2, accounts.size());
        assertEquals(PPP, accounts.get(0).getLabel());
        assertEquals(6538.80, accounts.get(0).getBalance(), 0.001);
        assertEquals(3, accounts.get(0).getTransactions().size());
    }

    @Test
    public void accountDetailBringsTheIbanAndHolders() {
        DefaultItemListViewModel model = new DefaultItemListViewModel(app);
        model.setQuery(PPP);
        Account account = await(model.getSelectedItem());
        assertEquals("ES54 9000 0101 6100 0012 3456", account.getCurrency());
        assertEquals(1, account.getChildren().size());
    }

    @Test
    public void movementsComePagedFromNewestToOldest() {
        MovementsViewModel model = new MovementsViewModel(app);
        LiveData<MovementList> pages = model.getMovements();
        model.setSearchOption(PPP, null);
        MovementList first = await(pages);
        assertEquals(15, first.getAccounts().size());
        assertEquals("40", first.getAccounts().get(0).getHolder());
        assertNotNull(first.getPosition());
        model.setSearchOption(PPP, first.getPosition());
        MovementList second = awaitChange(pages, first);
        assertEquals("25", second.getAccounts().get(0).getHolder());
        // The filter chips offer the movement types and categories of the raw lists.
        assertEquals("00", await(model.getCategories()).get(0).getId());
        assertEquals("ID00", await(model.getCategoryOptions()).get(0).getId());
    }

    @Test
    public void searchFiltersByDatesAmountsTypeAndConcept() throws Exception {
        MovementsViewModel model = new MovementsViewModel(app);
        LiveData<MovementList> pages = model.getMovements();
        observe(pages);
        MovementSearch search = new MovementSearch();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        search.setPeriod(MovementSearch.Period.RANGE);
        search.setFromDate(day.parse("2026-10-01"));
        search.setToDate(day.parse("2026-10-31"));
        search.setMinAmount(30.0);
        search.setMaxAmount(70.0);
        search.setCode("02");
        search.setKeyword("recibo");
        model.setFilterState(search);
        idle();
        model.search(PPP);
        List<AccountDetail> found = await(pages).getAccounts();
        assertEquals(3, found.size());
        for (AccountDetail movement : found) {
            assertTrue(movement.getIban().startsWith("RECIBO"));
            assertTrue(movement.getBalance().getAmountValue() < -30);
        }
    }

    @Test
    public void movementDetailCategoryAndReceipt() {
        MovementsViewModel model = new MovementsViewModel(app);
        LiveData<AccountMovement> details = model.getFilteredMovements();
        model.pushStringPairFilter(PPP, "27");
        AccountMovement detail = await(details);
        assertEquals("RECIBO LUZ ELECTRICA", detail.getType());
        assertEquals(-64.35, detail.getAmount().getAmountValue(), 0.001);

        LiveData<Result> results = model.getMessages();
        model.pushDateFilter(PPP, "27", "07");
        assertEquals("OK", await(results).getMessage());

        LiveData<Document> receipts = model.getResetSignal();
        model.loadMovementsByRange(PPP, "27");
        Document receipt = await(receipts);
        assertEquals("recibo_27.pdf", receipt.getFileName());
        assertTrue(new String(receipt.getContent()).startsWith("%PDF"));
    }

    @Test
    public void retentionsOfTheAccount() {
        MovementsViewModel model = new MovementsViewModel(app);
        List<OperationDetail> retentions = await(model.loadAccountOptions(PPP));
        assertEquals(2, retentions.size());
        assertEquals("RETENCION TARJETA HOTEL", retentions.get(0).getCode());
        assertEquals(150.0, retentions.get(0).getAmount().getAmountValue(), 0.001);
    }

    @Test
    public void renameTheAccount() {
        DefaultItemListViewModel model = new DefaultItemListViewModel(app);
        model.setQuery(PPP);
        await(model.getSelectedItem());
        model.setFilter("Gastos casa");
        assertEquals("OK", await(model.getStatus()).getMessage());
        DefaultItemListViewModel again = new DefaultItemListViewModel(app);
        again.setQuery(PPP);
        assertEquals("Gastos casa", await(again.getSelectedItem()).getNumber());
    }

    @Test
    public void anUnknownAccountIsReportedAsAnError() {
        MovementsViewModel model = new MovementsViewModel(app);
        observe(model.getMovements());
        model.setSearchOption("0009999999CU0001", null);
        assertEquals("CTA001", await(model.getMessage()).getCode());
    }

    // ---------------------------------------------------------------- helpers

    private static <T> void observe(LiveData<T> data) {
        data.observeForever(value -> { });
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T> T await(LiveData<T> data) {
        return awaitChange(data, null);
    }

    /** Observes the data and runs the main looper until it holds a value other than the one given. */
    private static <T> T awaitChange(LiveData<T> data, T previous) {
        Observer<T> observer = value -> { };
        data.observeForever(observer);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            T value = data.getValue();
            if (value != null && value != previous) {
                data.removeObserver(observer);
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        throw new AssertionError("no value arrived");
    }
}
