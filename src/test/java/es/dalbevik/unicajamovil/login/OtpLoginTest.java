package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.dalbevik.unicajamovil.core.views.fragments.CompleteLoginScaFragment;
import es.dalbevik.unicajamovil.binding.BaseFormBinding;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** The SCA step at login: the stand-in asks for the code it "sent" by SMS, the user types it in the code dialog. */
@RunWith(RobolectricTestRunner.class)
public class OtpLoginTest {

    @Test
    public void theSmsCodeCompletesTheLogin() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "11111111H", "clave789");

        LoginScreens.until(() -> LoginScreens.fragment(access, CompleteLoginScaFragment.class) != null);
        CompleteLoginScaFragment dialog = LoginScreens.fragment(access, CompleteLoginScaFragment.class);
        assertNotNull("the code dialog opens", dialog);
        JsonArray sms = BankServer.state().getAsJsonArray("sms");
        assertEquals(1, sms.size());
        String code = sms.get(0).getAsJsonObject().get("codigo").getAsString();

        BaseFormBinding form = DataBindingUtil.getBinding(dialog.getView());
        form.securityKeyInput.setText(code);
        Finger.tap(dialog.getView().findViewById(R.id.btnSign));

        LoginScreens.awaitNext(access, FirstAccessActivity.class);
        assertTrue(BankServer.current().requests().contains("POST /services/rest/autenticacion/validaOtp"));
    }
}
