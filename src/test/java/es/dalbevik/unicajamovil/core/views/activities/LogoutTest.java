package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountActivityFrg;
import es.dalbevik.unicajamovil.accounts.view.fragments.AccountsPagerFrg;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.dalbevik.unicajamovil.core.views.activities.biometric.BiometricWizardActivity;
import es.dalbevik.unicajamovil.login.LoginScreens;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** Back on the main screen's first section asks to close the session; accepting ends it at the bank and goes back to the access screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void closingTheSessionEndsItAndReturnsToTheAccessScreen() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));

        Intent next = closeSession(main);
        assertEquals(main.getString(R.string.close_session_message), next.getStringExtra("INTENT_KEY_MESSAGE"));
        assertNull(((UnicajaApplication) main.getApplication()).getSelectedAccount());
        MainSession.await(() -> BankServer.current().requests().contains("GET /services/rest/desconexion"));
    }

    /** After logging out, the same user logs in again in the same run and opens the accounts tab of the main screen. */
    @Test
    public void theUserLogsInAgainAndSeesTheAccounts() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        LoginScreens.logIn(access, "12345678Z", "clave123");
        BiometricWizardActivity wizard = LoginScreens.skipSlides(access);
        View notNow = wizard.findViewById(R.id.btnCancel);
        Finger.tap(notNow);
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, LoginScreens.awaitNext(wizard, MainActivity.class)).setup();
        MainSession.idle();

        Intent back = closeSession(first.get());
        // the access screen opens on a new task: the system ends the main screen
        first.pause().stop().destroy();
        AnonymousActivity again = Robolectric.buildActivity(AnonymousActivity.class, back).setup().get();
        MainSession.idle();
        // On a host whose su answers as root (tests run as root) the app's root check opens its warning once, first.
        Intent warning = shadowOf(again).peekNextStartedActivity();
        if (warning != null && DeviceRootedActivity.class.getName().equals(warning.getComponent().getClassName())) {
            shadowOf(again).getNextStartedActivity();
        }
        LoginScreens.logInAgain(again, "clave123");
        ContratosActivity contracts = Robolectric.buildActivity(ContratosActivity.class, LoginScreens.awaitNext(again, ContratosActivity.class)).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, LoginScreens.awaitNext(contracts, MainActivity.class)).setup().get();
        MainSession.idle();

        BottomNavigationView nav = MainSession.bar(main);
        assertEquals(main.getString(R.string.main_option_cuentas), nav.getMenu().findItem(R.id.main_fav2_option).getTitle().toString().trim());
        MainSession.tapBarItem(main, R.id.main_fav2_option);
        AccountActivityFrg accounts = (AccountActivityFrg) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host);
        assertTrue(LoginScreens.until(() -> accounts.getListFragment() instanceof AccountsPagerFrg));
    }

    /** Back on the first section, accepting the close-session question: the screen the app goes to. */
    private static Intent closeSession(MainActivity main) {
        main.onBackPressed();
        MainSession.idle();
        // The bank's campaign dialog (tag "bannerTag") opens on its own when its answer arrives,
        // before or after this question: the question is the dialog with the close-session title.
        AlertDialogFragment ask = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment && f.getArguments() != null && main.getString(R.string.dialog_close_session_title)
                    .equals(f.getArguments().getString("DIALOG_TITLE"))) ask = (AlertDialogFragment) f;
        }
        assertNotNull("the close-session question", ask);
        Finger.tap(ask.getView().findViewById(R.id.btnAccept));

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AnonymousActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }
}
