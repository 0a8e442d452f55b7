package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import standin.bank.BankServer;

/**
 * The remembered user only types the password; the app goes on once the lock animation has
 * played past its end mark (0.65 of raw/access_lock).
 */
@RunWith(RobolectricTestRunner.class)
public class RememberedUserLoginTest {

    @Test
    public void theRememberedUserLogsInWithThePasswordOnly() throws Exception {
        // What an earlier login of a remembered user left on the device.
        LoginScreens.freshDevice();
        AppPreferences prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication());
        prefs.setSecretValueOne("12345678Z");
        prefs.setSecretValueThree("Ana");

        AnonymousActivity access = LoginScreens.startApp();
        // The password-only form, with the lock animation, instead of the user-and-password one.
        LoginScreens.logInAgain(access, "clave123");

        LoginScreens.awaitNext(access, FirstAccessActivity.class);
        assertTrue(BankServer.current().requests().contains("POST /services/rest/autenticacion"));
    }
}
