package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import es.dalbevik.unicajamovil.UnicajaApplication;
import es.dalbevik.unicajamovil.common.views.dialog.AlertDialogFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** Back on the main screen's first section asks to close the session; accepting ends it at the bank and goes back to the access screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void closingTheSessionEndsItAndReturnsToTheAccessScreen() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));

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
        ask.getView().findViewById(R.id.btnAccept).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(AnonymousActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(main.getString(R.string.close_session_message), next.getStringExtra("INTENT_KEY_MESSAGE"));
        assertNull(((UnicajaApplication) main.getApplication()).getSelectedAccount());
        MainSession.await(() -> BankServer.current().requests().contains("GET /services/rest/desconexion"));
    }
}
