package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;


import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.common.views.fragments.ResultFragment;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ChangePassActivity;
import es.dalbevik.unicajamovil.core.views.activities.FirstAccessActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.bank.LoginModule;

/** A user whose password must change logs in, sets a new one on the change screen and goes on logged in. */
@RunWith(RobolectricTestRunner.class)
public class ForcedPasswordChangeTest {

    @Test
    public void theNewPasswordReplacesTheOldOne() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "22222222J", "temporal1");
        Intent change = LoginScreens.awaitNext(access, ChangePassActivity.class);

        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class, change).setup().get();
        Finger.see(screen.findViewById(R.id.imgBtnBack)); // its bar's back arrow
        ((EditText) screen.findViewById(R.id.edtxtPassProvisional)).setText("temporal1");
        ((EditText) screen.findViewById(R.id.edtxtPassNew)).setText("Nueva2024");
        ((EditText) screen.findViewById(R.id.edtxtPassNewConfirm)).setText("Nueva2024");
        assertTrue(screen.findViewById(R.id.btnContinue).isEnabled());
        Finger.tap(screen.findViewById(R.id.btnContinue));

        // the change is confirmed on the result screen; continuing goes on with the login
        assertTrue(LoginScreens.awaitText(screen, screen.getString(R.string.result_change_password_ok_title)));
        ResultFragment result = LoginScreens.fragment(screen, ResultFragment.class);
        assertNotNull(result);
        Finger.tap(result.getView().findViewById(R.id.btnPositive));

        LoginScreens.awaitNext(screen, FirstAccessActivity.class);
        JsonObject user = LoginModule.find(BankServer.state(), "users", "usuario", "22222222J");
        assertEquals("Nueva2024", user.get("password").getAsString());
        assertFalse(user.get("cambioForzado").getAsBoolean());
    }

    /** A valid new password pasted over a first short try opens the field that repeats it. */
    @Test
    public void aPastedValidPasswordOpensTheConfirmField() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "22222222J", "temporal1");
        ChangePassActivity screen = Robolectric.buildActivity(ChangePassActivity.class, LoginScreens.awaitNext(access, ChangePassActivity.class)).setup().get();
        EditText fresh = screen.findViewById(R.id.edtxtPassNew);
        fresh.setText("Nue");
        fresh.setText("Nueva24");
        Finger.tap(screen.findViewById(R.id.edtxtPassNewConfirm));
    }
}
