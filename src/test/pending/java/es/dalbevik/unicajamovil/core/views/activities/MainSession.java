package es.dalbevik.unicajamovil.core.views.activities;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.model.Configuration2;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.task.AccountListTask;
import es.dalbevik.unicajamovil.common.util.DesUtils;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The state the app is in right after a login against the bank stand-in: the session cookie held
 * by the app's HTTP client, the contract built by the app's own login mapping and kept by the
 * application, and the intent the login flow opens the main screen with.
 */
final class MainSession {

    private MainSession() {
    }

    static Movement login(String user, String password) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = System.getProperty("unicaja.url.banking");
        OkHttpClient http = OkHttpClientFactory.createClientWithPinning(context, false);
        String ck;
        try (Response r = http.newCall(new Request.Builder().url(base + "/services/rest/openapi/ck").build()).execute()) {
            ck = new Gson().fromJson(r.body().string(), JsonObject.class).get("ck").getAsString();
        }
        LoginResponse login;
        FormBody form = new FormBody.Builder().add("usuario", user)
                .add("password", DesUtils.encryptDes(password, ck)).add("uuid", "test-device").build();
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
        return configuration.getItems().get(0);
    }

    static Intent mainIntent(Movement contract) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("contract", contract);
    }
}
