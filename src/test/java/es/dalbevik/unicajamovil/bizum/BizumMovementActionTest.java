package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.message.MessageActivityClick;
import es.dalbevik.unicajamovil.bizum.ui.message.confirm.MessageConfirmActionFragment;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.unicajabanco.app.R;

/** The actions on a movement of the Bizum home's list: a received request is paid or rejected from its row. */
@RunWith(RobolectricTestRunner.class)
public class BizumMovementActionTest {

    /** The Bizum home's list, newest first: the pending request Pedro sent to Ana is on top. */
    private static DistributiveMainActivity home() throws Exception {
        MainActivity main = MainSession.openMain(BizumFlow.login("12345678Z", "clave123", null));
        ActionDispatcher.getInstance(main).executeAction(main, null, "action_open_bizum", null);
        Intent next = BizumFlow.until(() -> shadowOf(main).getNextStartedActivity());
        DistributiveMainActivity home = Robolectric.buildActivity(DistributiveMainActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getChildCount() > 0);
        return home;
    }

    private static RecyclerView list(DistributiveMainActivity home) {
        return home.findViewById(R.id.rvTransactions);
    }

    @Test
    public void aReceivedRequestIsRejectedFromItsRow() throws Exception {
        DistributiveMainActivity home = home();
        list(home).getChildAt(0).findViewById(R.id.flSwipeRight).performClick();
        Intent action = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals("RECH", action.getStringExtra("action"));
        MessageActivityClick message = Robolectric.buildActivity(MessageActivityClick.class, action).setup().get();
        Fragment ask = BizumFlow.until(() -> message.getSupportFragmentManager().findFragmentById(R.id.flContent));
        ask.getView().findViewById(R.id.btnPositive).performClick();
        assertTrue(BizumFlow.until(() -> message.getSupportFragmentManager().findFragmentById(R.id.flContent) != ask
                ? message.getSupportFragmentManager().findFragmentById(R.id.flContent) : null) instanceof MessageConfirmActionFragment);
        assertEquals("ANLB", BizumFlow.operation("100000000002").get("estado").getAsString());
    }

    @Test
    public void aReceivedRequestIsPaidFromItsRow() throws Exception {
        DistributiveMainActivity home = home();
        list(home).getChildAt(0).findViewById(R.id.flSwipeLeft).performClick();
        BizumFlow.until(() -> "ACCP".equals(BizumFlow.operation("100000000002").get("estado").getAsString()));
    }
}
