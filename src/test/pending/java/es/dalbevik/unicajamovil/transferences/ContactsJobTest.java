package es.dalbevik.unicajamovil.transferences;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.binding.LinearGridBinding;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.transferences.view.activities.ContactsActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * Job 6: the user's transfer contacts, opened from the payments tab after login.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theContactsOpenFromThePaymentsTab() throws Exception {
        Movement contract = MainSession.login("12345678Z", "clave123");
        MainActivity main = MainSession.openMain(contract);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.main_fav3_option);
        idle();
        LinearGridBinding tab = DataBindingUtil.getBinding(
                main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_host).getView());
        tab.fourthOptionLayout.performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(ContactsActivity.class.getName(), started.getComponent().getClassName());

        ContactsActivity contacts = Robolectric.buildActivity(ContactsActivity.class, started).setup().get();
        idle();
        RecyclerView list = contacts.findViewById(R.id.rvContacts);
        assertEquals(2, list.getAdapter().getItemCount());
        // sorted by name: the neighbours' community first, then Luis
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View community = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("COMUNIDAD DE VECINOS SOL 3", ((TextView) community.findViewById(R.id.txtContactName)).getText().toString());

        // swipe the row open and delete it, confirming in the dialog
        community.findViewById(R.id.btnDelete).performClick();
        idle();
        Fragment listScreen = contacts.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
        DialogFragment confirm = (DialogFragment) listScreen.getParentFragmentManager().findFragmentByTag("confirm_delete_contact");
        confirm.getDialog().findViewById(R.id.btnAccept).performClick();
        idle();
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, contactsOnServer());
    }

    private static int contactsOnServer() {
        int n = 0;
        for (com.google.gson.JsonElement c : BankServer.state().getAsJsonArray("transferContacts")) {
            if ("12345678Z".equals(c.getAsJsonObject().get("usuario").getAsString())) n++;
        }
        return n;
    }
}
