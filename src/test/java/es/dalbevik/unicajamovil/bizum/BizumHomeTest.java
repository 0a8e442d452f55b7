package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.unicajabanco.app.R;

/** The Bizum home: the user's movements from the bank, newest first. */
@RunWith(RobolectricTestRunner.class)
public class BizumHomeTest {

    @Test
    public void theHomeListsTheMovements() throws Exception {
        MainActivity main = MainSession.openMain(BizumFlow.login("12345678Z", "clave123", null));
        ActionDispatcher.getInstance(main).executeAction(main, null, "action_open_bizum", null);
        Intent next = BizumFlow.until(() -> shadowOf(main).getNextStartedActivity());
        DistributiveMainActivity home = Robolectric.buildActivity(DistributiveMainActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
