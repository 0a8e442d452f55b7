package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;

/**
 * The remembered user only types the password; the app goes on once the lock animation has
 * played past its end mark (0.65 of raw/access_lock).
 */
@RunWith(RobolectricTestRunner.class)
public class RememberedUserLoginTest {

    private BankServer server;

    @Before
    public void startBank() throws Exception {
        AndroidKeyStoreStandIn.install();
        server = BankServer.sharedForApp();
    }

    @Test
    public void theRememberedUserLogsInWithThePasswordOnly() throws Exception {
        // What an earlier login of a remembered user left on the device.
        MainSession.freshProcess();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSecretValueOne("12345678Z");
        prefs.setSecretValueThree("Ana");

        AnonymousActivity access = LoginScreens.openAccessScreen();
        // The password-only form, with the lock animation, instead of the user-and-password one.
        View form = (View) access.findViewById(R.id.candadoAnimationView).getParent();
        assertTrue(form.isShown());
        ((TextInputLayout) form.findViewById(R.id.passWrapper)).getEditText().setText("clave123");
        form.findViewById(R.id.btnIAMFAcceder).performClick();

        Intent next = LoginScreens.awaitNextActivity(access);
        assertNotNull(next);
        assertEquals(FirstAccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(server.requests().contains("POST /services/rest/autenticacion"));
    }
}
