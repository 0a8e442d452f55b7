package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static es.dalbevik.unicajamovil.core.views.activities.MainSession.await;
import static es.dalbevik.unicajamovil.core.views.activities.MainSession.idle;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.accounts.AccountScreens;
import es.dalbevik.unicajamovil.accounts.view.activities.AccountActivity;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountActivityFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.MovementListFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.OtherOptionsFrg;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.common.views.fragments.PdfViewerFragment;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;
import es.dalbevik.unicajamovil.common.webview.JsBridge;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;
import es.dalbevik.unicajamovil.core.views.fragments.MenuFragment;
import es.dalbevik.unicajamovil.core.views.fragments.MiAreaFragment;
import es.dalbevik.unicajamovil.core.views.fragments.OtherServicesFragment;
import es.dalbevik.unicajamovil.core.views.fragments.SurveyFragment;
import es.dalbevik.unicajamovil.core.directaccess.MenuEntry;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.dalbevik.unicajamovil.transferences.view.fragments.TransferencesLauncherFrg;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.WebEngine;

/**
 * The jobs of the main screen after login, each run from MainActivity against the bank stand-in. The bottom
 * bar's first sections and the shortcut order: MainScreenTest; the advertising banner: AdvertisingBannerTest; a tapped
 * push's screen: ShowNotificationTest; the push kinds: fcm tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MainJobsTest {

    private Movement contract;

    @Before
    public void login() throws Exception {
        contract = MainSession.login("12345678Z", "clave123");
    }

    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
    }

    /** Taps a bottom bar item, on its item view. */
    private static void tab(MainActivity main, int id) {
        MainSession.tapBarItem(main, id);
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Loads the section's page from the stand-in as the engine does (the wait page first, then the page at path). */
    static String loadPage(WebView web, String path) throws Exception {
        String page = null;
        // the blank wait page, then the section's page
        for (int i = 0; i < 2; i++) {
            page = WebEngine.finishLoading(web);
            idle();
        }
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains(path));
        return page;
    }

    /** The page calls the app as its script does: window.jsBridge.postMessage({type, arg, callBack}). */
    static void call(WebView web, String message) {
        ((JsBridge) shadowOf(web).getJavascriptInterface("jsBridge")).postMessage(message);
        idle();
    }

    /** Each section code of the bottom bar and of the menu opens its screen. */
    @Test
    public void theSectionsOpenByCode() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        tab(main, R.id.main_fav2_option);
        assertTrue(shown(main) instanceof AccountActivityFrg);
        tab(main, R.id.main_fav3_option);
        assertTrue(shown(main) instanceof TransferencesLauncherFrg);
        // the payments tab's own bar, not the accounts' one: its title and no right buttons.
        View bar = main.findViewById(R.id.unicajaBancoToolBar);
        TextView title = bar.findViewById(R.id.title);
        Finger.see(title);
        assertEquals("Pagos y cobros", title.getText().toString());
        assertFalse(bar.findViewById(R.id.btnRightLeft).isShown() || bar.findViewById(R.id.btnRightRight).isShown());
        openMenuEntry(main, "UNITARJETA");
        assertTrue(shown(main) instanceof OtherServicesFragment);
    }

    /** "Encuesta" in the menu opens the survey's page. */
    @Test
    public void theMenusSurveyRowOpensTheSurvey() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        openMenuEntry(main, "COMERCIO");
        SurveyFragment survey = (SurveyFragment) shown(main);
        Finger.see(survey.getView());
        WebView web = survey.getWebView();
        String page = WebEngine.finishLoading(web);
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("/prvd/nueva-banca-digital-landing"));
        assertTrue(page, page.contains("Nueva banca digital"));
    }

    /** The accounts tab with its account's movements all shown ("Ver todos"): the account's bars replace the main ones. */
    private MainActivity accountBars() {
        return viewAll(AccountScreens.openAccountsTab(contract).get());
    }

    private static MainActivity viewAll(MainActivity main) {
        AccountScreens.movementRows(main);
        AccountScreens.foldCarousel(main, 300);
        Finger.tap(main.findViewById(R.id.btnSeeAllMovements));
        View bar = main.findViewById(R.id.secondarBottomBar);
        return AccountScreens.await(() -> bar.isShown() && bar.getTranslationY() == 0 ? main : null);
    }

    /** The transfer screens a tap started, run as the system starts them, once on their first step. */
    private static String transferStep(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(TransferencesActivity.class.getName(), next.getComponent().getClassName());
        TransferencesActivity transfer = Robolectric.buildActivity(TransferencesActivity.class, next).setup().get();
        return AccountScreens.await(() -> {
            NavDestination step = Navigation.findNavController(transfer, R.id.nav_host_fragment).getCurrentDestination();
            return step == null ? null : transfer.getResources().getResourceEntryName(step.getId());
        });
    }

    /** The accounts bar's favourite, "Transferencia", opens a transfer from the account. */
    @Test
    public void theAccountsBarsFavouriteOpensATransfer() {
        MainActivity main = accountBars();
        View favourite = main.findViewById(R.id.secondarBottomBar).findViewById(R.id.btnFavoriteOption);
        assertTrue(text(favourite), text(favourite).contains("Transferencia"));
        Finger.tap(favourite);
        assertEquals("fragment_transferences_target", transferStep(main));
    }

    /** The same, under an account's movement list, whose own bar (MovementListFrg) reads the favourite apart. */
    @Test
    public void theMovementListsFavouriteOpensATransfer() {
        MainActivity main = accountBars();
        Finger.tap(main.findViewById(R.id.secondarBottomBar).findViewById(R.id.btnOtherOptions));
        AccountActivity account = AccountScreens.follow(main, null);
        AccountScreens.await(() -> AccountScreens.shown(account, OtherOptionsFrg.class));
        account.onBackPressed();
        MovementListFrg list = AccountScreens.await(() -> AccountScreens.shown(account, MovementListFrg.class));
        View favourite = AccountScreens.await(() -> list.getView().findViewById(R.id.btnFavoriteOption));
        Finger.tap(favourite);
        assertEquals("fragment_transferences_target", transferStep(account));
    }

    /** The accounts bar, while shown, lies over the bottom navigation: a tap on its buttons' middle is theirs. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theAccountsBarLiesOverTheBottomNavigation() throws Exception {
        MainActivity main = accountBars();
        View bar = main.findViewById(R.id.secondarBottomBar);
        View nav = MainSession.bar(main);
        Rect under = new Rect();
        nav.getGlobalVisibleRect(under);
        for (int id : new int[]{R.id.btnFavoriteOption, R.id.btnOtherOptions}) {
            View button = bar.findViewById(id);
            Finger.see(button);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue("under the bottom navigation: " + button, bar.getZ() > nav.getZ()
                    || !under.contains(at[0] + button.getWidth() / 2, at[1] + button.getHeight() / 2));
        }
        // Back, another tab and "Cuentas" again: "Ver todos" draws the bar as the first time, its words once.
        Bitmap first = picture(bar);
        Finger.swipe(main.findViewById(R.id.secondaryToolbar).findViewById(R.id.imgBtnBack), 0);
        tab(main, R.id.main_fav1_option);
        tab(main, R.id.main_fav2_option);
        viewAll(main);
        AccountScreens.await(() -> picture(bar).sameAs(first) ? main : null);
    }

    /** What the window shows where the view lies. */
    private static Bitmap picture(View view) {
        View window = view.getRootView();
        Bitmap all = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(all));
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return Bitmap.createBitmap(all, at[0], at[1], view.getWidth(), view.getHeight());
    }

    /** "Pago móvil" (ON-HCE) on a phone without Play services: a notice says why, and its button closes it. */
    @Test
    public void phonePaymentsTellWhyWithoutPlayServices() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        openMenuEntry(main, "ON-HCE");
        noticeIsReadAndClosed(main, R.string.hce_not_available_title);
    }

    /** The result notice shown over the main screen: its title, and its accept button, which closes it. */
    private static void noticeIsReadAndClosed(MainActivity main, int title) {
        ResultFragment result = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ResultFragment) result = (ResultFragment) f;
        }
        assertTrue(text(result.getView()), text(result.getView()).contains(main.getString(title)));
        // drawn dark on the notice's white, readable
        TextView shownTitle = textView(result.getView(), main.getString(title));
        assertTrue(shownTitle.isShown() && shownTitle.getCurrentTextColor() != Color.WHITE);
        Button accept = result.getView().findViewById(R.id.btnPositive);
        assertEquals(main.getString(R.string.result_button_accept), accept.getText().toString());
        assertTrue(accept.isEnabled());
        Finger.tap(accept);
        idle();
        assertTrue(result.isRemoving() || !result.isAdded());
    }

    /** The WebView's scripts, every one the app evaluates, in order */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** Taps the menu's entry for a section code. */
    private static void openMenuEntry(MainActivity main, String code) {
        tab(main, R.id.main_menu_option);
        MenuFragment menu = (MenuFragment) shown(main);
        RecyclerView list = find(menu.getView(), RecyclerView.class);
        List<String> codes = new ArrayList<>();
        for (MenuEntry e : main.getFavouriteContracts()) if (e.isShowInMainMenu()) codes.add(e.getId());
        Finger.tap(list.findViewHolderForAdapterPosition(codes.indexOf(code)).itemView);
        idle();
    }

    /**
     * The bills page asks for the barcode scanner; the scanned code, once confirmed, is handed to the page.
     * The camera can't be had: the scanner's answer is handed back as the scanning library returns it.
     */
    @Test
    public void aScannedBarcodeReachesTheBillsPage() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        openMenuEntry(main, "UNITARJETA");
        OtherServicesFragment bills = (OtherServicesFragment) shown(main);
        WebView web = bills.getWebView();
        assertTrue(loadPage(web, "/otros-servicios/unitarjeta").contains("UNITARJETA"));
        call(web, "{\"type\":\"readBarcode\",\"arg\":[],\"callBack\":\"onBarcode\"}");
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        assertEquals(5, scan.requestCode);

        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, new Intent(scan.intent.getAction())
                .putExtra(Intents.Scan.RESULT, "90502812345678901234567890").putExtra(Intents.Scan.RESULT_FORMAT, "CODE_128"));
        idle();
        AlertDialogFragment confirm = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && !"bannerTag".equals(f.getTag())) confirm = (AlertDialogFragment) f;
        }
        Finger.tap(confirm.getView().findViewById(R.id.btnAccept));
        idle();

        OtherServicesFragment again = (OtherServicesFragment) shown(main);
        assertTrue(again != bills);
        WebView page = again.getWebView();
        loadPage(page, "/otros-servicios/unitarjeta");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("sendMessageToSPA({ type: 'barCodeResult', arg: ['90502812345678901234567890']});",
                shadowOf(page).getLastEvaluatedJavascript());
    }

    /** A document the documentation page asks for is fetched from the bank and opens in the PDF viewer. */
    @Test
    public void aDocumentOpensInThePdfViewer() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        tab(main, R.id.main_menu_option);
        Finger.tap(shown(main).getView().findViewById(R.id.btnDocumentacion));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SPAWebActivity.class.getName(), open.getComponent().getClassName());

        SPAWebActivity docs = Robolectric.buildActivity(SPAWebActivity.class, open).setup().get();
        idle();
        WebView web = ((ContractWebFragment) docs.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
        assertTrue(loadPage(web, "/documentacion").contains("tarifas.pdf"));
        call(web, "{\"type\":\"getBlob\",\"arg\":[\"{\\\"uri\\\":\\\"/content/dam/bank/recursos/pdf/tarifas.pdf\\\",\\\"method\\\":\\\"GET\\\",\\\"params\\\":{}}\"]}");
        await(() -> viewer(docs) != null);
        assertTrue(BankServer.current().requests().contains("GET /content/dam/bank/recursos/pdf/tarifas.pdf"));
    }

    /** The user taps a second document while the first is still being fetched; both are fetched and one opens. */
    @Test
    public void aSecondDocumentTappedWhileTheFirstLoadsOpensToo() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        tab(main, R.id.main_menu_option);
        Finger.tap(shown(main).getView().findViewById(R.id.btnDocumentacion));
        SPAWebActivity docs = Robolectric.buildActivity(SPAWebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        WebView web = ((ContractWebFragment) docs.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
        loadPage(web, "/documentacion");
        call(web, "{\"type\":\"getBlob\",\"arg\":[\"{\\\"uri\\\":\\\"/content/dam/bank/recursos/pdf/tarifas.pdf\\\",\\\"method\\\":\\\"GET\\\",\\\"params\\\":{}}\"]}");
        call(web, "{\"type\":\"getBlob\",\"arg\":[\"{\\\"uri\\\":\\\"/content/dam/bank/recursos/pdf/condiciones-pago-movil.pdf\\\",\\\"method\\\":\\\"GET\\\",\\\"params\\\":{}}\"]}");
        await(() -> viewer(docs) != null
                && BankServer.current().requests().contains("GET /content/dam/bank/recursos/pdf/condiciones-pago-movil.pdf"));
    }

    private static PdfViewerFragment viewer(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PdfViewerFragment) return (PdfViewerFragment) f;
        }
        return null;
    }

    /** A web section's page comes from the stand-in with the contract, and its calls reach the app. */
    @Test
    public void aWebSectionTalksToTheAppThroughTheBridge() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        tab(main, R.id.main_menu_option);
        Finger.tap(shown(main).getView().findViewById(R.id.btnMiArea));
        idle();
        MiAreaFragment area = (MiAreaFragment) shown(main);
        WebView web = area.getWebView();
        String page = loadPage(web, "/mi-area");
        assertTrue(page, page.contains(contract.getReference()));
        call(web, "{\"type\":\"changeTitle\",\"arg\":[\"Mi area\"]}");
        assertEquals("Mi area", ((TextView) main.getToolBar().findViewById(R.id.title)).getText().toString());
    }

    /**
     * On a phone without Play services: turning notifications on from the user's area page tells the page they
     * can't be had (mode N) and shows why; the user's tap closes the screen. With Play services the registration goes
     * on until the device key (README).
     */
    @Test
    @Config(shadows = ScriptLog.class)
    public void notificationsCantBeTurnedOnWithoutPlayServices() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        tab(main, R.id.main_menu_option);
        Finger.tap(shown(main).getView().findViewById(R.id.btnMiArea));
        idle();
        WebView web = ((MiAreaFragment) shown(main)).getWebView();
        loadPage(web, "/mi-area");
        call(web, "{\"type\":\"activateRegisterNotifications\",\"arg\":[true],\"callBack\":\"/mi-area\"}");
        // the page is told mode N (the area also keeps the device's registration in the page's session, as the bank
        // answers it, at its own time)
        assertTrue(ScriptLog.scripts.toString(),
                ScriptLog.scripts.contains("sendMessageToSPA({ type: 'updateRegisterNotifitacionsType', arg: ['N']});"));
        noticeIsReadAndClosed(main, R.string.notifications_not_available_title);
    }

    /**
     * The notifications screen opens from the main screen's toolbar with the user's notifications page (a
     * tapped push's screen: ShowNotificationTest).
     */
    @Test
    public void theNotificationScreensShowTheUsersNotifications() throws Exception {
        MainActivity main = MainSession.openMain(contract);
        tab(main, R.id.main_menu_option);
        Finger.tap(shown(main).getView().findViewById(R.id.btnMiArea));
        idle();
        // the area's page puts the notifications bell in the toolbar, as its script does
        WebView area = ((MiAreaFragment) shown(main)).getWebView();
        loadPage(area, "/mi-area");
        call(area, "{\"type\":\"actions\",\"arg\":[\"\",\"\",\"\",\"showNotifications\"]}");
        Finger.tap(main.getToolBar().findViewById(R.id.btnRightRight));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SPANotificationsActivity.class.getName(), open.getComponent().getClassName());
        SPANotificationsActivity list = Robolectric.buildActivity(SPANotificationsActivity.class, open).setup().get();
        idle();
        WebView web = ((ContractWebFragment) list.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
        assertTrue(loadPage(web, "/notificaciones").contains("<p id=\"device\">N</p>"));
    }

    private static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** All the texts shown under a view (MainPushJobsTest, parked, reads the coordinate asked for with it). */
    static String text(View root) {
        StringBuilder b = new StringBuilder();
        if (root instanceof TextView) b.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(text(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }
}
