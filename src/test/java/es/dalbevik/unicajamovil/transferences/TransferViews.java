package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.binding.DetailScreenBinding;
import es.dalbevik.unicajamovil.binding.LinearGridBinding;
import es.dalbevik.unicajamovil.binding.MultiListBinding;
import es.dalbevik.unicajamovil.binding.ProductFormBinding;
import es.dalbevik.unicajamovil.binding.TabbedPagerBinding;
import es.dalbevik.unicajamovil.binding.TransferFormBinding;
import es.dalbevik.unicajamovil.common.webview.JsBridge;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.SPAWebActivity;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;
import es.dalbevik.unicajamovil.transferences.view.activities.TransferencesActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.WebEngine;

/** What the transfer tests read off the screens and the stand-in, and the steps they share. */
public final class TransferViews {

    private TransferViews() {
    }

    /** Lets the phone's clock run that long, in steps that leave the stand-in's answers (other threads) time to arrive. */
    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the phone until the condition holds (fails after 40 s of wall time), then lets the screen shown finish its transition. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 40_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) idle(100);
        assertTrue("the screen never got there", condition.getAsBoolean());
        idle(1000);
    }

    /** A finger's tap on the view, then time for the calls it starts. */
    public static void click(View view) throws InterruptedException {
        Finger.tap(view);
        // the phone draws its frames meanwhile, which move its scrolling pagers
        View window = view.getRootView();
        android.graphics.Canvas frame = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                window.getWidth(), window.getHeight(), android.graphics.Bitmap.Config.ARGB_8888));
        for (int t = 0; t < 1500; t += 100) {
            window.draw(frame);
            idle(100);
        }
    }

    /** A tap into the field (which brings it into the window), then the text. */
    static void type(EditText field, String text) {
        Finger.tap(field);
        field.requestFocus();
        field.setText(text);
        // the phone draws the typed text, bringing its cursor into the window, before the next tap
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the field key by key, as the phone's keyboard sends each key to it. */
    static void typeKeys(EditText field, String text) throws InterruptedException {
        Finger.tap(field);
        field.requestFocus();
        android.view.inputmethod.InputConnection keyboard = field.onCreateInputConnection(new EditorInfo());
        for (char key : text.toCharArray()) {
            keyboard.commitText(String.valueOf(key), 1);
            idle(100);
        }
    }

    /** The transfer step shown. */
    static Fragment shown(TransferencesActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static <T extends ViewDataBinding> T binding(TransferencesActivity screen) {
        return DataBindingUtil.getBinding(shown(screen).getView());
    }

    /** The name of the transfer step shown (its navigation destination). */
    public static String destination(TransferencesActivity screen) {
        return screen.getResources().getResourceEntryName(Navigation.findNavController(screen, R.id.nav_host_fragment)
                .getCurrentDestination().getId());
    }

    /** Taps the payments item of the main screen's bottom bar, then an option of its tab: the intent of the screen it starts. */
    static Intent paymentsOption(MainActivity main, Function<LinearGridBinding, View> option) throws Exception {
        Finger.tap(((BottomNavigationView) main.findViewById(R.id.navigation)).findViewById(R.id.main_fav3_option));
        idle(300);
        click(option.apply(DataBindingUtil.getBinding(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host).getView())));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The new-transfer (or periodic-transfer) option of the payments tab: the transfer screens it starts. */
    static ActivityController<TransferencesActivity> openTransfers(MainActivity main, boolean periodic) throws Exception {
        ActivityController<TransferencesActivity> transfers = Robolectric.buildActivity(TransferencesActivity.class,
                paymentsOption(main, grid -> periodic ? grid.secondOptionLayout : grid.firstOptionLayout)).setup();
        understood(transfers.get());
        return transfers;
    }

    /** The steps' explanation covers the first transfer screen: the user taps its "Entendido". */
    public static void understood(TransferencesActivity screen) throws InterruptedException {
        View understood = screen.findViewById(R.id.btnUnderstood);
        waitFor(() -> understood.getHeight() > 0);
        click(understood);
    }

    /** A tap on the first account of the origin step's list: on to the destination step. */
    static void pickFirstOrigin(TransferencesActivity screen) throws Exception {
        androidx.recyclerview.widget.RecyclerView accounts = screen.findViewById(R.id.accountList);
        View first = accounts.getChildAt(0);
        float x = first.getLeft() + first.getWidth() / 2f;
        float y = first.getTop() + first.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        accounts.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        accounts.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(1500);
        assertEquals("fragment_transferences_target", destination(screen));
    }

    /** On the destination step's new-account form: the IBAN (checked with the bank on done) and the holder, then on. */
    static void newDestination(TransferencesActivity screen, String iban, String holder) throws Exception {
        DetailScreenBinding target = binding(screen);
        openNewDestination(target);
        type(target.footerView.ibanInput, iban);
        target.footerView.ibanInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
        type(target.footerView.holderNameInput, holder);
        idle(1500);
        click(target.footerView.continueButton);
        assertEquals("fragment_transferences_amount", destination(screen));
    }

    /** The user opens the new-destination section of the destination step where it is closed. */
    static void openNewDestination(DetailScreenBinding target) throws InterruptedException {
        if (!target.secondToggle.isChecked()) {
            Finger.tap(target.secondToggle);
            idle(1500);
        }
    }

    /** The first view of a section the toggle opened: seen, and under the toggle in the window. */
    static void seenUnder(View toggle, View first) {
        Finger.see(first);
        int[] above = new int[2], below = new int[2];
        toggle.getLocationInWindow(above);
        first.getLocationInWindow(below);
        assertTrue("the section opened above its toggle", above[1] + toggle.getHeight() <= below[1]);
    }

    /** The amount step: the concept in both text fields (the charge's where the screen shows it), the amount, then on. */
    static void typeAmount(TransferencesActivity screen, String amount, String concept) throws Exception {
        TransferFormBinding form = binding(screen);
        type(editIn(form.amountCounterInput), concept);
        if (form.conceptCounterInput.isShown()) type(editIn(form.conceptCounterInput), concept);
        type(form.amountInput, amount);
        waitFor(form.actionButton::isEnabled);
        click(form.actionButton);
        // the next step comes with the bank's answer on the transfer's kinds
        waitFor(() -> !"fragment_transferences_amount".equals(destination(screen)));
    }

    /** The send-method step with the standard method as it comes chosen: on to the summary. */
    public static void standardSend(TransferencesActivity screen) throws Exception {
        waitFor(() -> "fragment_transferences_select_method".equals(destination(screen)));
        TabbedPagerBinding method = binding(screen);
        waitFor(method.button::isEnabled);
        click(method.button);
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
    }

    /** From the summary: continue, then type the coordinate the signature screen asks for; ends on the voucher. */
    public static void sign(TransferencesActivity screen) throws Exception {
        toSignature(screen);
        signWithCoordinate(screen);
    }

    /** From the summary: continue to the signature screen. */
    static void toSignature(TransferencesActivity screen) throws Exception {
        waitFor(() -> "fragment_transferences_summary".equals(destination(screen)));
        MultiListBinding summary = binding(screen);
        waitFor(summary.actionButton::isEnabled);
        click(summary.actionButton);
        waitFor(() -> "fragment_transferences_signature".equals(destination(screen)));
        assertEquals("fragment_transferences_signature", destination(screen));
    }

    /** On the signature screen: types the coordinate it asks for and signs; ends on the voucher. */
    static void signWithCoordinate(TransferencesActivity screen) throws Exception {
        // the user reads the asked position (as "B-1") on the screen and types it from the card
        ProductFormBinding signature = binding(screen);
        String position = textMatching(signature.getRoot(), "[A-Z]-[0-9]+");
        assertNotNull("no coordinate asked", position);
        type(signature.amountInput, coordinate(position));
        idle(300);
        click(signature.secondButton);
        waitFor(() -> "fragment_transferences_voucher".equals(destination(screen)));
        assertEquals("fragment_transferences_voucher", destination(screen));
    }

    /** The voucher's "Finalizar", with the favourite section closed: the transfer screens close. */
    public static void finish(TransferencesActivity screen) throws InterruptedException {
        TextView end = screen.findViewById(R.id.btnEndTransference);
        assertEquals("Finalizar", end.getText().toString());
        click(end);
        assertTrue(screen.isFinishing());
    }

    /**
     * The scheduled transfers' section that "Ver programadas" started: its page as the bank served it to the web view,
     * whose script names the section in the toolbar, where the user reads it.
     */
    static String scheduledSection(Intent open) throws Exception {
        assertEquals(SPAWebActivity.class.getName(), open.getComponent().getClassName());
        SPAWebActivity section = Robolectric.buildActivity(SPAWebActivity.class, open).setup().get();
        idle(300);
        WebView web = ((ContractWebFragment) section.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
        scheduled = section;
        // the blank wait page, then the section's page
        String page = null;
        for (int i = 0; i < 2; i++) {
            page = WebEngine.finishLoading(web);
            idle(300);
        }
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().contains("/transferencias/programadas"));
        String title = "\"Transferencias programadas\"";
        assertTrue(page.contains("callApp('changeTitle', [" + title + "]);"));
        ((JsBridge) shadowOf(web).getJavascriptInterface("jsBridge")).postMessage("{\"type\":\"changeTitle\",\"arg\":[" + title + "]}");
        idle(300);
        TextView shown = section.getToolBar().findViewById(R.id.title);
        Finger.see(shown);
        assertEquals("Transferencias programadas", shown.getText().toString());
        return page;
    }

    /** The scheduled transfers' section that scheduledSection opened last. */
    private static SPAWebActivity scheduled;

    /** The section's modify(ref), played as its script calls the app through the bridge: the screen the app starts for it. */
    static Intent modifyScheduled(String ref) throws Exception {
        JsonObject order = new JsonObject();
        order.addProperty("refTransferencia", ref);
        order.addProperty("step", "");
        JsonArray arg = new JsonArray();
        arg.add(order.toString());
        return fromScheduled("updatePeriodicTransfer", arg);
    }

    /** The section's script calling the app through the bridge with the message: the screen the app starts for it. */
    static Intent fromScheduled(String type, JsonArray arg) throws Exception {
        JsonObject message = new JsonObject();
        message.addProperty("type", type);
        message.add("arg", arg);
        message.add("callBack", JsonNull.INSTANCE);
        WebView web = ((ContractWebFragment) scheduled.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
        ((JsBridge) shadowOf(web).getJavascriptInterface("jsBridge")).postMessage(message.toString());
        idle(300);
        Intent next = shadowOf(scheduled).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    /** The sheet or dialog opened last over the transfer screens. */
    static DialogFragment lastSheet(TransferencesActivity screen) {
        return (DialogFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).reduce((a, b) -> b).get();
    }

    /** The first text under the view that matches the pattern. */
    static String textMatching(View view, String regex) {
        TextView found = textViewMatching(view, regex);
        return found == null ? null : found.getText().toString();
    }

    /** The first text view under the view whose text matches the pattern. */
    static TextView textViewMatching(View view, String regex) {
        if (view instanceof TextView && ((TextView) view).getText().toString().matches(regex)) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = textViewMatching(((ViewGroup) view).getChildAt(i), regex);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The first input under the view. */
    static EditText editIn(View view) {
        if (view instanceof EditText) return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = editIn(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The value of a position of the user's coordinate card (stubs/server/data/main.json). */
    static String coordinate(String position) {
        for (JsonElement e : BankServer.state().getAsJsonArray("coordinateCards")) {
            JsonObject card = e.getAsJsonObject();
            if ("12345678Z".equals(card.get("usuario").getAsString())) {
                return card.getAsJsonObject("posiciones").get(position.replace("-", "")).getAsString();
            }
        }
        throw new AssertionError("no coordinate card");
    }
}
