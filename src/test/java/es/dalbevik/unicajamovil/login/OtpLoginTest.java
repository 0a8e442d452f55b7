package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.dalbevik.unicajamovil.core.views.fragments.CompleteLoginScaFragment;
import es.dalbevik.unicajamovil.binding.BaseFormBinding;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;

/** The SCA step at login: the stand-in asks for the code it "sent" by SMS, the user types it in the code dialog. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    private BankServer server;

    @Before
    public void startBank() throws Exception {
        AndroidKeyStoreStandIn.install();
        server = BankServer.sharedForApp();
    }

    @Test
    public void theSmsCodeCompletesTheLogin() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "11111111H", "clave789");

        CompleteLoginScaFragment dialog = null;
        for (int i = 0; i < 200 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (Fragment f : access.getSupportFragmentManager().getFragments()) {
                if (f instanceof CompleteLoginScaFragment) dialog = (CompleteLoginScaFragment) f;
            }
            Thread.sleep(20);
        }
        assertNotNull("the code dialog opens", dialog);
        JsonArray sms = BankServer.state().getAsJsonArray("sms");
        assertEquals(1, sms.size());
        String code = sms.get(0).getAsJsonObject().get("codigo").getAsString();

        BaseFormBinding form = DataBindingUtil.getBinding(dialog.getView());
        form.securityKeyInput.setText(code);
        dialog.getView().findViewById(R.id.btnSign).performClick();

        Intent next = LoginScreens.awaitNextActivity(access);
        assertNotNull(next);
        assertEquals(FirstAccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().contains("POST /services/rest/autenticacion/validaOtp"));
    }
}
