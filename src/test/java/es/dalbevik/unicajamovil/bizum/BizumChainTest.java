package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import es.dalbevik.unicajamovil.api.callback.BizumDataListener;
import es.dalbevik.unicajamovil.api.callback.BizumValueListener;
import es.dalbevik.unicajamovil.api.callback.DepositCallback;
import es.dalbevik.unicajamovil.api.callback.StatementCallback;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.domain.model.user.DepositResult;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.bizum.domain.model.user.SexValue;
import es.dalbevik.unicajamovil.bizum.helpers.RsaEncrypter;
import es.dalbevik.unicajamovil.common.OkHttpClientFactory;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.util.DesUtils;
import es.dalbevik.unicajamovil.di.ServiceFactory;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import retrofit2.Call;
import standin.bank.BankServer;

/**
 * The Bizum network chain (DelegatingApiFacade -> RequestDispatcher -> BizumApi) against the bank stand-in, after
 * a login on the app's shared cookie jar: session and user query, and the sign-up with the PIN encrypted with the
 * server's key and signed with coordinate and SMS key.
 */
@RunWith(RobolectricTestRunner.class)
public class BizumChainTest {

    private BankServer server;
    private DelegatingApiFacade facade;

    @Before
    public void setUp() throws Exception {
        server = BankServer.start(0);
        System.setProperty("unicaja.url.mobile", server.baseUrl());
        facade = ServiceFactory.createService(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void login(String user, String password) throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        OkHttpClient client = OkHttpClientFactory.createClientWithOptions(ctx, true, true);
        String body = client.newCall(new Request.Builder().url(server.baseUrl() + "/services/rest/openapi/ck").build())
                .execute().body().string();
        String ck = BankServer.GSON.fromJson(body, JsonObject.class).get("ck").getAsString();
        client.newCall(new Request.Builder().url(server.baseUrl() + "/services/rest/autenticacion")
                .post(new FormBody.Builder().add("usuario", user).add("password", DesUtils.encryptDes(password, ck)).build())
                .build()).execute().close();
    }

    private static <T> T await(AtomicReference<T> ref, CountDownLatch latch) throws InterruptedException {
        assertTrue("no answer", latch.await(40, TimeUnit.SECONDS));
        return ref.get();
    }

    private String openSession() throws Exception {
        AtomicReference<String> code = new AtomicReference<>();
        CountDownLatch l = new CountDownLatch(1);
        facade.openCecaSession(new BizumValueListener() {
            @Override public void onSuccess(String value) { code.set(value); l.countDown(); }
            @Override public void onError(ServiceError error) { code.set("error"); l.countDown(); }
            @Override public void onFailure(Call call, Throwable t) { code.set("failure"); l.countDown(); }
        });
        return await(code, l);
    }

    private BizumUserQuery queryUser() throws Exception {
        AtomicReference<BizumUserQuery> user = new AtomicReference<>();
        CountDownLatch l = new CountDownLatch(1);
        facade.getBizumUser(new TransferCallback() {
            @Override public void onSuccess(BizumUserQuery response) { user.set(response); l.countDown(); }
            @Override public void onError(ServiceError error) { l.countDown(); }
            @Override public void onFailure(Call call, Throwable t) { l.countDown(); }
        });
        return await(user, l);
    }

    @Test
    public void sessionOpensAndTheUserIsABizumUser() throws Exception {
        login("12345678Z", "clave123");
        assertEquals("OK", openSession());
        BizumUserQuery user = queryUser();
        assertEquals(2, user.getTypology());
        assertEquals("600000001", user.getPhone());
    }

    @Test
    public void signUpWithEncryptedPinAndSignature() throws Exception {
        login("87654321X", "clave456");
        openSession();
        assertEquals(1, queryUser().getTypology());

        AtomicReference<ReferenceData> key = new AtomicReference<>();
        CountDownLatch keyAnswered = new CountDownLatch(1);
        facade.getAsymmetricKey(new StatementCallback() {
            @Override public void onSuccess(ReferenceData response) { key.set(response); keyAnswered.countDown(); }
            @Override public void onError(ServiceError error) { keyAnswered.countDown(); }
            @Override public void onFailure(Call call, Throwable t) { keyAnswered.countDown(); }
        });
        String pin = RsaEncrypter.encrypt("4321", RsaEncrypter.parsePublicKey(await(key, keyAnswered).getPublicKey()));

        AtomicReference<DepositResult> sign = new AtomicReference<>();
        CountDownLatch signAnswered = new CountDownLatch(1);
        facade.simulateAddUser(new DepositCallback() {
            @Override public void onSuccess(DepositResult response) { sign.set(response); signAnswered.countDown(); }
            @Override public void onError(ServiceError error) { signAnswered.countDown(); }
            @Override public void onFailure(Call call, Throwable t) { signAnswered.countDown(); }
        }, "device-uuid");
        String position = await(sign, signAnswered).getDetail().getDocument();
        // What the user reads on the coordinate card and in the SMS that reached the phone.
        String coordinate = null;
        for (Object o : BankServer.state().getAsJsonArray("coordinateCards")) {
            JsonObject card = (JsonObject) o;
            if ("87654321X".equals(card.get("usuario").getAsString())) {
                coordinate = card.getAsJsonObject("posiciones").get(position).getAsString();
            }
        }
        JsonArray sms = BankServer.state().getAsJsonArray("sms");
        String smsKey = sms.get(sms.size() - 1).getAsJsonObject().get("codigo").getAsString();

        AtomicReference<SexValue> result = new AtomicReference<>();
        CountDownLatch resultAnswered = new CountDownLatch(1);
        facade.addUser("0001000002CU0001", pin, coordinate, smsKey, new BizumDataListener() {
            @Override public void onSuccess(SexValue value) { result.set(value); resultAnswered.countDown(); }
            @Override public void onError(ServiceError error) { resultAnswered.countDown(); }
            @Override public void onFailure(Call call, Throwable t) { resultAnswered.countDown(); }
        });
        assertNotNull(await(result, resultAnswered));
        assertEquals(1, result.get().getStatus());
        assertEquals(2, queryUser().getTypology());
    }
}
