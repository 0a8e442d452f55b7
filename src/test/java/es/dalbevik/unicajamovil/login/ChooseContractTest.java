package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.adapters.ContractAdapter;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;

/** A returning user with two contracts logs in, picks one of them in the contracts list and lands on the main screen with it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContractTest {

    @Before
    public void startBank() throws Exception {
        AndroidKeyStoreStandIn.install();
        BankServer.sharedForApp();
    }

    @Test
    public void thePickedContractOpensTheMainScreen() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        // a device where the first-access slides were already seen and the biometric offer answered
        AppPreferences.getInstance(access).setFirstAccess(true);
        AppPreferences.getInstance(access).setBiometricAsked(true);
        LoginScreens.logIn(access, "87654321X", "clave456");
        Intent contracts = LoginScreens.awaitNextActivity(access);
        assertEquals(ContratosActivity.class.getName(), contracts.getComponent().getClassName());

        ContratosActivity list = Robolectric.buildActivity(ContratosActivity.class, contracts).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = list.findViewById(R.id.contratos_list);
        assertEquals(2, rows.getAdapter().getItemCount());
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        String picked = ((ContractAdapter) rows.getAdapter()).getContracts().get(1).getReference();
        rows.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent main = LoginScreens.awaitNextActivity(list);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Movement chosen = (Movement) main.getSerializableExtra("contract");
        assertEquals(picked, chosen.getReference());
    }
}
