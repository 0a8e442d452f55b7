package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;

import com.google.gson.JsonArray;

import org.junit.Test;
import com.google.android.material.textfield.TextInputLayout;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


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
    public void aWrongSmsCodeIsRefusedAndTheRightOneCompletesTheLogin() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "11111111H", "clave789");

        LoginScreens.until(() -> LoginScreens.fragment(access, CompleteLoginScaFragment.class) != null);
        CompleteLoginScaFragment dialog = LoginScreens.fragment(access, CompleteLoginScaFragment.class);
        assertNotNull("the code dialog opens", dialog);
        // its opening empties the access form's password box
        assertEquals("", ((TextInputLayout) access.findViewById(R.id.viewPager).findViewById(R.id.passWrapper)).getEditText().getText().toString());
        // its toolbar's arrow leaves the step: back to the access form, its user box emptied; a new login reaches the step again
        Finger.tap(dialog.getView().findViewById(R.id.btnBack));
        assertTrue(LoginScreens.until(() -> LoginScreens.fragment(access, CompleteLoginScaFragment.class) == null));
        assertEquals("", ((TextInputLayout) access.findViewById(R.id.viewPager).findViewById(R.id.userWrapper)).getEditText().getText().toString());
        LoginScreens.logIn(access, "11111111H", "clave789");
        assertTrue(LoginScreens.until(() -> LoginScreens.fragment(access, CompleteLoginScaFragment.class) != null));
        dialog = LoginScreens.fragment(access, CompleteLoginScaFragment.class);
        JsonArray sms = BankServer.state().getAsJsonArray("sms");
        assertEquals(2, sms.size());
        String code = sms.get(1).getAsJsonObject().get("codigo").getAsString();
        // the step's one button says what it does; the device-association path's two buttons and coordinate field are not shown
        BaseFormBinding form = DataBindingUtil.getBinding(dialog.getView());
        Button send = dialog.getView().findViewById(R.id.btnSign);
        assertEquals(access.getString(R.string.button_continue), send.getText().toString());
        assertFalse(form.positiveButton.isShown() || form.negativeButton.isShown() || form.coordinateInput.isShown());

        // a wrong code is refused: a message says so, and its button closes the step, back to the access form
        type(form, (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        Finger.tap(send);
        assertTrue(LoginScreens.awaitText(access, "Clave no válida"));
        Finger.tap(LoginScreens.textView(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Aceptar"));
        assertTrue(LoginScreens.until(() -> LoginScreens.fragment(access, CompleteLoginScaFragment.class) == null));
        assertNull(shadowOf(access).getNextStartedActivity());

        // logging in again sends a new code, which completes the login
        LoginScreens.logIn(access, "11111111H", "clave789");
        LoginScreens.until(() -> LoginScreens.fragment(access, CompleteLoginScaFragment.class) != null);
        dialog = LoginScreens.fragment(access, CompleteLoginScaFragment.class);
        type(DataBindingUtil.getBinding(dialog.getView()), sms.get(2).getAsJsonObject().get("codigo").getAsString());
        Finger.tap(dialog.getView().findViewById(R.id.btnSign));
        LoginScreens.awaitNext(access, FirstAccessActivity.class);
        assertTrue(BankServer.current().requests().contains("POST /services/rest/autenticacion/validaOtp"));
    }

    @Test
    public void theKeyProblemToggleShowsTheHelpAndHidesItAgain() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "11111111H", "clave789");
        LoginScreens.until(() -> LoginScreens.fragment(access, CompleteLoginScaFragment.class) != null);
        View step = LoginScreens.fragment(access, CompleteLoginScaFragment.class).getView();
        BaseFormBinding form = DataBindingUtil.getBinding(step);

        Finger.tap(LoginScreens.textView(step, "¿Problemas con tu clave?"));
        LoginScreens.until(form.securityKeyProblemToggle::isEnabled);
        TextView phone = LoginScreens.textView(step, access.getString(R.string.signature_phone1));
        Finger.see(phone);
        Finger.see(LoginScreens.textView(step, access.getString(R.string.signature_phone2)));

        Finger.tap(form.securityKeyProblemToggle);
        LoginScreens.until(form.securityKeyProblemToggle::isEnabled);
        assertFalse("the help folds away again", phone.getGlobalVisibleRect(new Rect()));
    }

    private static void type(BaseFormBinding form, String code) {
        form.securityKeyInput.setText(code);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
