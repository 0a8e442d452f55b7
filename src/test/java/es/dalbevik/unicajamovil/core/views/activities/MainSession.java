package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.task.AccountListTask;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.DesUtils;
import es.dalbevik.unicajamovil.login.LoginScreens;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;

/**
 * The state the app is in right after a login against the bank stand-in: the session cookie held
 * by the app's HTTP client, the contract built by the app's own login mapping and kept by the
 * application, and the intent the login flow opens the main screen with. For the tests of the
 * jobs that start after login:
 * <pre>
 *   Movement contract = MainSession.login("12345678Z", "clave123");
 *   MainActivity main = MainSession.openMain(contract);
 * </pre>
 */
public final class MainSession {

    private MainSession() {
    }

    /**
     * Starts the bank stand-in (one per JVM, its state reloaded from the data files), installs the
     * device key store stand-in and logs the user in: returns the contract the login selects.
     */
    public static Movement login(String user, String password) throws Exception {
        AndroidKeyStoreStandIn.install();
        BankServer.sharedForApp();
        freshProcess();
        Context context = RuntimeEnvironment.getApplication();
        String base = System.getProperty("unicaja.url.banking");
        // Background work an earlier test left running in this JVM shares the app's static cookie
        // jar and can replace the session cookie between the two calls: the login is tried again
        // on a fresh session then.
        LoginResponse login = null;
        String answer = null;
        for (int attempt = 0; attempt < 5 && (login == null || login.getType() == null); attempt++) {
            if (attempt > 0) {
                OkHttpClientFactory.clearSession();
                Thread.sleep(500);
            }
            OkHttpClient http = OkHttpClientFactory.createClientWithPinning(context, false);
            String ck;
            try (Response r = http.newCall(new Request.Builder().url(base + "/services/rest/openapi/ck").build()).execute()) {
                ck = new Gson().fromJson(r.body().string(), JsonObject.class).get("ck").getAsString();
            }
            FormBody form = new FormBody.Builder().add("usuario", user)
                    .add("password", DesUtils.encryptDes(password, ck)).add("uuid", "test-device").build();
            try (Response r = http.newCall(new Request.Builder().url(base + "/services/rest/autenticacion").post(form).build()).execute()) {
                answer = r.body().string();
                login = new Gson().fromJson(answer, LoginResponse.class);
            }
        }
        if (login == null || login.getType() == null) {
            throw new AssertionError("login refused: " + answer);
        }
        OkHttpClientFactory.setToken(login.getCsrfToken());
        return contractOf(login);
    }

    /** The contracts of a login answer, by the app's own login mapping, kept by the application: the first one, selected. */
    public static Movement contractOf(LoginResponse login) {
        Context context = RuntimeEnvironment.getApplication();
        Configuration configuration = new AccountListTask<Void, Void>(context) {
            @Override
            public BaseResponse fetch(Void... voids) {
                return null;
            }
        }.transform(login);
        UnicajaApplication app = (UnicajaApplication) context;
        app.setAccounts(configuration.getItems());
        app.setSelectedAccount(configuration.getItems().get(0));
        return configuration.getItems().get(0);
    }

    /**
     * Robolectric gives each test a new Application but keeps the classes' static state: forgets
     * what an earlier test left in the process-wide singletons the app keeps for its process's
     * life (the preferences instance with the stored user and the cookie choice, the view-model
     * factory that holds the earlier Application, the session cookies).
     */
    public static void freshProcess() {
        try {
            Field preferences = AppPreferences.class.getDeclaredField("instance");
            preferences.setAccessible(true);
            preferences.set(null, null);
            Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
            factory.setAccessible(true);
            factory.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        OkHttpClientFactory.clearSession();
    }

    public static Intent mainIntent(Movement contract) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("contract", contract);
    }

    /** Opens the main screen as the login flow does, with the contract, and runs its start. */
    public static MainActivity openMain(Movement contract) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent(contract)).setup().get();
        idle();
        return main;
    }

    /** The main screen's bottom bar: the one shown (a section's layout may hold a hidden view with the bar's id). */
    public static BottomNavigationView bar(MainActivity main) {
        ViewGroup screen = (ViewGroup) main.findViewById(R.id.mainContentLayout).getParent();
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.navigation) return (BottomNavigationView) screen.getChildAt(i);
        }
        throw new AssertionError("no bottom bar");
    }

    /** Taps the bottom bar's item as the user does, on its item view. */
    public static void tapBarItem(MainActivity main, int id) {
        Finger.tap(bar(main).findViewById(id));
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the app's background calls to the stand-in finish and their answers reach the screen (LoginScreens.until). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        assertTrue(LoginScreens.until(done));
        idle();
    }
}
