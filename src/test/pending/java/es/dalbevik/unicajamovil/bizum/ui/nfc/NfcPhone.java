package es.dalbevik.unicajamovil.bizum.ui.nfc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.model.Configuration2;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.task.AccountListTask;
import es.dalbevik.unicajamovil.common.util.DesUtils;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.g.directaccess.MenuEntry;
import es.obvatro.mpa.MPAConfigurationBuilder;
import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.WalletTestDevice;
import es.unicajabanco.app.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.bank.BankServer;
import standin.bank.NfcModule;
import standin.cms.CmsServer;
import standin.device.AndroidKeyStoreStandIn;

/**
 * The phone of the NFC jobs: NFC and a secure lock screen on, Play services present, the wallet configured as the
 * app configures it (test certificate), the bank and card-management stand-ins running; the user logged in on the
 * main screen, from which the NFC section opens.
 */
final class NfcPhone {
    static final String USER = "12345678Z";
    static final String PIN = "2468";

    BankServer bank;
    CmsServer cms;

    /** Play services as the device has them */
    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        bank = BankServer.sharedForApp();
        cms = CmsServer.start(0);
        NfcModule.attachCms(cms);
        WalletTestDevice.prepare();
        System.setProperty("unicaja.url.cms", cms.url());
        ReflectionHelpers.setStaticField(MPApplication.class, "lastRegistrationTime", 0L);
        MPApplication.setConfiguration(new MPAConfigurationBuilder()
                .setParameters("https://hce.welnoria.es/hceweb/210302", "fcm-token", new byte[32], WalletTestDevice.signature())
                .vibrateOnSecondTap()
                .setCustomPaymentActivity("es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayCommonActivity")
                .build());
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(true);
        shadowOf(keyguard).setIsDeviceSecure(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1234567890:android:0123456789abcdef")
                    .setApiKey("AIzaBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBBB").setProjectId("test-project").setGcmSenderId("1234567890").build());
        }
    }

    void stop() {
        OkHttpClientFactory.clearSession();
        System.clearProperty("unicaja.url.cms");
        cms.stop();
    }

    /** Lets the given time pass on the phone, in steps that leave the answers of the stand-ins (other threads) time to arrive */
    static void idle(long seconds) {
        for (int i = 0; i < Math.max(5, seconds * 10); i++) {
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds == 0 ? 0 : 100));
        }
    }

    /** Logs in as the login screens do and opens the main screen, then the NFC section from its bottom bar */
    NFCActivity openNfc() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = System.getProperty("unicaja.url.banking");
        OkHttpClient http = OkHttpClientFactory.createClientWithPinning(context, false);
        String ck;
        try (Response r = http.newCall(new Request.Builder().url(base + "/services/rest/openapi/ck").build()).execute()) {
            ck = new Gson().fromJson(r.body().string(), JsonObject.class).get("ck").getAsString();
        }
        LoginResponse login;
        FormBody form = new FormBody.Builder().add("usuario", USER)
                .add("password", DesUtils.encryptDes("clave123", ck)).add("uuid", "test-device").build();
        try (Response r = http.newCall(new Request.Builder().url(base + "/services/rest/autenticacion").post(form).build()).execute()) {
            login = new Gson().fromJson(r.body().string(), LoginResponse.class);
        }
        OkHttpClientFactory.setToken(login.getCsrfToken());
        Configuration2 configuration = new AccountListTask<Void, Void>(context) {
            @Override
            public BaseResponse fetch(Void... voids) {
                return null;
            }
        }.transform(login);
        UnicajaApplication app = (UnicajaApplication) context;
        app.setAccounts(configuration.getItems());
        app.setSelectedAccount(configuration.getItems().get(0));
        Movement contract = configuration.getItems().get(0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(context, MainActivity.class).putExtra("contract", contract)).setup().get();
        idle(1);
        // the NFC section from the all-options menu
        BottomNavigationView nav = main.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.main_menu_option);
        idle(1);
        int position = -1, shownItems = 0;
        for (MenuEntry e : main.getFavouriteContracts()) {
            if (e == null || !e.isShowInMainMenu()) continue;
            if ("ON-HCE".equals(e.getId())) position = shownItems;
            shownItems++;
        }
        assertTrue("the NFC section is in the menu", position >= 0);
        RecyclerView options = find(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host).getView(), RecyclerView.class);
        clickItem(options, position);
        idle(1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NFCActivity.class.getName(), next.getComponent().getClassName());
        NFCActivity screen = Robolectric.buildActivity(NFCActivity.class, next).setup().visible().get();
        idle(2);
        return screen;
    }

    /** A tap on the list's item at that position (its holder as the list creates and binds it) */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void clickItem(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        holder.itemView.performClick();
    }

    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static Fragment shown(NFCActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.flMainFragmentHost);
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle(1);
    }

    /** The value of the coordinate the bank asks for (its position is on the screen), from the user's card */
    String coordinate(String position) {
        JsonObject card = null;
        for (com.google.gson.JsonElement e : BankServer.state().getAsJsonArray("coordinateCards")) {
            if (USER.equals(e.getAsJsonObject().get("usuario").getAsString())) card = e.getAsJsonObject();
        }
        return card.getAsJsonObject("posiciones").get(position).getAsString();
    }

    /** The last SMS key the bank sent */
    static String lastSms() {
        JsonArray sms = BankServer.state().getAsJsonArray("sms");
        return sms.get(sms.size() - 1).getAsJsonObject().get("codigo").getAsString();
    }
}
