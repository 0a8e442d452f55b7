package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.adapters.ContractAdapter;
import es.unicajabanco.app.R;

/** A returning user with two contracts logs in, picks one of them in the contracts list and lands on the main screen with it. */
@RunWith(RobolectricTestRunner.class)
public class ChooseContractTest {

    @Test
    public void thePickedContractOpensTheMainScreen() throws Exception {
        ContratosActivity list = LoginScreens.pickSecondContract(LoginScreens.openAccessScreen());
        RecyclerView rows = list.findViewById(R.id.contratos_list);
        String picked = ((ContractAdapter) rows.getAdapter()).getContracts().get(1).getReference();

        Intent main = LoginScreens.awaitNext(list, MainActivity.class);
        Movement chosen = (Movement) main.getSerializableExtra("contract");
        assertEquals(picked, chosen.getReference());
    }
}
