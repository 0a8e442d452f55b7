package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import es.dalbevik.unicajamovil.Finger;

import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ChangePassActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.bank.LoginModule;

/**
 * Log in with user and password from the access screen, against the bank stand-in: the key from
 * /openapi/ck encrypts the password, the stand-in decrypts and checks it, and its answer leads on.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordLoginTest {

    @Test
    public void rightPasswordOpensTheSessionAndTheFirstAccessSlides() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "12345678Z", "clave123");

        LoginScreens.awaitNext(access, FirstAccessActivity.class);
        JsonObject user = LoginModule.find(BankServer.state(), "users", "usuario", "12345678Z");
        assertEquals(0, user.get("intentosFallidos").getAsInt());
        assertTrue(BankServer.current().requests().contains("POST /services/rest/autenticacion"));
    }

    /** The remembered user's "¿No eres …? Cambiar de usuario": the question says what accepting does, and "Aceptar" does it. */
    @Test
    public void changingUserForgetsTheRememberedOneAndShowsTheFullForm() throws Exception {
        AnonymousActivity first = LoginScreens.openAccessScreen();
        LoginScreens.logIn(first, "12345678Z", "clave123");
        LoginScreens.awaitNext(first, FirstAccessActivity.class);
        AnonymousActivity access = LoginScreens.startApp();
        Finger.tap(access.findViewById(R.id.changeUser));

        assertTrue(LoginScreens.awaitText(access, "¿Quieres cambiar de usuario? Este dispositivo olvidará el usuario guardado y podrás acceder con otro usuario y clave."));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnAccept));
        AnonymousActivity again = Robolectric.buildActivity(AnonymousActivity.class, LoginScreens.awaitNext(access, AnonymousActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Finger.see(again.findViewById(R.id.viewPager).findViewById(R.id.userWrapper));
        assertFalse(again.findViewById(R.id.changeUser).isShown());
    }

    @Test
    public void wrongPasswordIsRefusedAndCounted() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "12345678Z", "otraclave");

        assertTrue(LoginScreens.awaitText(access, RuntimeEnvironment.getApplication().getString(R.string.session_error)));
        JsonObject user = LoginModule.find(BankServer.state(), "users", "usuario", "12345678Z");
        assertEquals(1, user.get("intentosFallidos").getAsInt());
    }

    @Test
    public void forcedChangeOfPasswordOpensTheChangeScreen() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "22222222J", "temporal1");

        LoginScreens.awaitNext(access, ChangePassActivity.class);
    }

    @Test
    public void aTooShortPasswordIsToldOnABarItsTextStandsOutOf() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        String message = access.getString(R.string.access_message_pass_incorrect);
        LoginScreens.logIn(access, "12345678Z", "abc");

        assertTrue(LoginScreens.awaitText(access, message));
        TextView text = LoginScreens.textView(access.getWindow().getDecorView(), message);
        int background = ((ColorDrawable) ((View) text.getParent()).getBackground()).getColor();
        assertNotEquals(background, text.getCurrentTextColor());
    }
}
