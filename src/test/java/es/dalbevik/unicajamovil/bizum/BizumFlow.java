package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.api.callback.BizumClient;
import es.dalbevik.unicajamovil.api.callback.RequestDispatcher;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser.MenuSelectAvatarDialogFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.PayActivity;
import es.dalbevik.unicajamovil.bizum.ui.pay.paysummary.PaySummaryBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.onboarding.usersign.UserSignViewModel;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.unicajabanco.app.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.bank.BankServer;

/** What the Bizum tests share: the login (with the contract a user of several picks) and waiting for the stand-in. */
final class BizumFlow {

    private BizumFlow() {
    }

    /**
     * The user taps the view that adds a photo and picks one from the gallery: the gallery is a device (an app that
     * answers ACTION_PICK, and the image, of that name, the user picks in it); the crop screen (its own job) gives
     * back the square it cut, the picked square standing in for it.
     */
    static void pickFromGallery(FragmentActivity screen, View addPhoto, String name) throws Exception {
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "device.gallery";
        gallery.activityInfo.name = "device.gallery.Pick";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(pick, gallery);
        File picture = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), name);
        ImageIO.write(new BufferedImage(60, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        Finger.tap(addPhoto);
        Fragment menu = until(() -> screen.getSupportFragmentManager().findFragmentByTag(MenuSelectAvatarDialogFragment.TAG));
        until(() -> menu.getView() != null);
        Finger.tap(menu.getView().findViewById(R.id.ivGallerySelector));
        ShadowActivity.IntentForResult picking = until(() -> shadowOf(screen).getNextStartedActivityForResult());
        shadowOf(screen).receiveResult(picking.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowActivity.IntentForResult crop = until(() -> shadowOf(screen).getNextStartedActivityForResult());
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("intent_key_bizum_uri", Uri.fromFile(picture)));
    }

    /** Logs in as MainSession does; a user with several contracts then picks the given one, as the contract list does. */
    static Movement login(String user, String password, String contract) throws Exception {
        return login(user, password, contract, () -> { });
    }

    /** The same, with the bank's state arranged (what the bank holds for him) before the contract is picked. */
    static Movement login(String user, String password, String contract, Runnable arrange) throws Exception {
        // Bizum keeps its API client for the process's life; a new login builds it anew, as a logout leaves it.
        BizumClient.reset();
        RequestDispatcher.release();
        DelegatingApiFacade.reset();
        Movement first = MainSession.login(user, password);
        arrange.run();
        if (contract == null) return first;
        Context context = RuntimeEnvironment.getApplication();
        OkHttpClient http = OkHttpClientFactory.createClientWithPinning(context, false);
        LoginResponse login;
        String url = System.getProperty("unicaja.url.banking") + "/services/rest/selcontrato?numContrato=" + contract;
        try (Response r = http.newCall(new Request.Builder().url(url).build()).execute()) {
            login = new Gson().fromJson(r.body().string(), LoginResponse.class);
        }
        return MainSession.contractOf(login);
    }

    /** Logs in as Ana (a Bizum user), with the bank's state arranged after the login loaded it, and enters the Bizum home. */
    static DistributiveMainActivity home(Runnable arrange) throws Exception {
        return Robolectric.buildActivity(DistributiveMainActivity.class, openBizum(login("12345678Z", "clave123", null, arrange))).setup().get();
    }

    /** Opens Bizum from the main screen of that contract, as the user taps its Bizum item: the screen Bizum starts with. */
    static Intent openBizum(Movement contract) throws Exception {
        return tapBizum(MainSession.openMain(contract));
    }

    /** Taps the Bizum item of the main screen's bottom bar, as the user does: the screen Bizum starts with. */
    static Intent tapBizum(MainActivity main) throws Exception {
        Menu bar = ((BottomNavigationView) main.findViewById(R.id.navigation)).getMenu();
        MenuItem bizum = null;
        for (int i = 0; i < bar.size(); i++) {
            if (bar.getItem(i).isVisible() && main.getString(R.string.account_option_bizum).equals(bar.getItem(i).getTitle().toString().trim())) bizum = bar.getItem(i);
        }
        View item = main.findViewById(bizum.getItemId());
        if (!item.isEnabled()) fail("the Bizum item is disabled");
        Finger.tap(item);
        return until(() -> shadowOf(main).getNextStartedActivity());
    }

    /** The user taps the button once the screen has enabled it (as it does when the typed fields are complete). */
    static void tapEnabled(View button) throws InterruptedException {
        until(button::isEnabled);
        Finger.tap(button);
    }

    /**
     * From a pay form with its recipients and amount: Continuar, the concept step (once it shows the account) with that
     * concept, Continuar, Confirmar on the confirmation; the summary the payment opens.
     */
    static Fragment payFromForm(PayActivity pay, String concept) throws InterruptedException {
        Finger.tap(pay.findViewById(R.id.btPositive));
        TextView account = until(() -> (TextView) pay.findViewById(R.id.tvAccountIban));
        until(() -> account.getText().length() > 0);
        ((EditText) pay.findViewById(R.id.etConcept)).setText(concept);
        until(() -> Boolean.TRUE);
        Finger.tap(pay.findViewById(R.id.btPositive));
        Finger.tap(until(() -> (View) pay.findViewById(R.id.btnConfirm)));
        return until(() -> pay.getSupportFragmentManager().findFragmentByTag(PaySummaryBizumFragment.TAG));
    }

    /** The user swipes the Bizum home's menu to its second page (QR, settings, help). */
    static void swipeMenu(Activity home) {
        ((ViewPager) home.findViewById(R.id.vpTopMenu)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The sign-up's terms: read (downloaded) before they can be accepted, accepted, and on. */
    static void acceptTerms(Fragment terms) throws InterruptedException {
        shadowOf(terms.requireActivity().getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Finger.tap(terms.getView().findViewById(R.id.flDownloadPdfDocument));
        ((CheckBox) terms.getView().findViewById(R.id.cbAccept)).setChecked(true);
        until(() -> ViewModelProviders.of(terms).get(UserSignViewModel.class).getCanContinue().getValue());
        Finger.tap(terms.getView().findViewById(R.id.btnPositive));
    }

    /** Picks the first of the user's accounts that the sign-up offers, and goes on. */
    static void chooseFirstAccount(Fragment account) throws InterruptedException {
        RecyclerView accounts = account.getView().findViewById(R.id.rvSelectAccount);
        until(() -> accounts.getChildCount() > 0);
        Finger.tap(accounts.getChildAt(0));
        Finger.tap(account.getView().findViewById(R.id.btPositive));
    }

    /** A PIN screen asks for the bank's key (kept in that field) as it opens; a person is still typing when it arrives. */
    static void awaitBankKey(Fragment pin, String field) throws Exception {
        Field key = pin.getClass().getDeclaredField(field);
        key.setAccessible(true);
        until(() -> {
            try {
                return ((ReferenceData) key.get(pin)).getPublicKey();
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** What the user reads: the coordinate at that position of his card, and the key of the last SMS to his phone. */
    static String[] signatureKeys(String user, String position) {
        JsonObject state = BankServer.state();
        JsonArray sms = state.getAsJsonArray("sms");
        String coordinate = null;
        for (JsonElement e : state.getAsJsonArray("coordinateCards")) {
            JsonObject card = e.getAsJsonObject();
            if (user.equals(card.get("usuario").getAsString())) coordinate = card.getAsJsonObject("posiciones").get(position).getAsString();
        }
        return new String[]{coordinate, sms.get(sms.size() - 1).getAsJsonObject().get("codigo").getAsString()};
    }

    /** The user's Bizum record at the bank. */
    static JsonObject bizumUser(String user) {
        for (JsonElement e : BankServer.state().getAsJsonObject("bizum").getAsJsonArray("users")) {
            JsonObject u = e.getAsJsonObject();
            if (u.has("usuario") && user.equals(u.get("usuario").getAsString())) return u;
        }
        return null;
    }

    /** A Bizum operation at the bank, by its id. */
    static JsonObject operation(String id) {
        for (JsonElement e : BankServer.state().getAsJsonObject("bizum").getAsJsonArray("operations")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Types the text key by key, as a user does. */
    static void type(EditText field, String text) {
        field.requestFocus();
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    /** The screen's bar shows its title whole, starting right of the back icon, not under it. */
    static void seeTitle(View bar, String title) {
        TextView text = bar.findViewById(R.id.title);
        View back = bar.findViewById(R.id.btnBack);
        Finger.see(text);
        int[] at = new int[2], backAt = new int[2];
        text.getLocationOnScreen(at);
        back.getLocationOnScreen(backAt);
        android.text.Layout lines = text.getLayout();
        if (!title.contentEquals(text.getText()) || lines.getLineEnd(lines.getLineCount() - 1) < title.length()
                || at[0] + text.getTotalPaddingLeft() + lines.getLineLeft(0) < backAt[0] + back.getWidth()) fail("title not read whole: " + title);
    }

    /** Whether some view of the activity's window shows the text (a screen's or a floating message's). */
    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    static <T> T until(Supplier<T> result) throws InterruptedException {
        long end = System.currentTimeMillis() + 40_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = result.get();
            if (value != null && !Boolean.FALSE.equals(value)) return value;
            Thread.sleep(20);
        }
        fail("the screen never showed the result");
        return null;
    }
}
