package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filtermovement.FilterMovementsBizumFragment;
import es.dalbevik.unicajamovil.bizum.ui.distributive.filter.filterresult.FilterMovementsResultBizumFragment;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.unicajabanco.app.R;

/** Filtering the Bizum movements from the home: a text narrows the list to the movements whose concept has it. */
@RunWith(RobolectricTestRunner.class)
public class BizumFilterTest {

    @Test
    public void theMovementsAreFilteredByText() throws Exception {
        MainActivity main = MainSession.openMain(BizumFlow.login("12345678Z", "clave123", null));
        ActionDispatcher.getInstance(main).executeAction(main, null, "action_open_bizum", null);
        Intent next = BizumFlow.until(() -> shadowOf(main).getNextStartedActivity());
        DistributiveMainActivity home = Robolectric.buildActivity(DistributiveMainActivity.class, next).setup().get();
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        home.findViewById(R.id.ivFilter).performClick();
        Fragment filter = BizumFlow.until(() -> shown(home, FilterMovementsBizumFragment.class));
        ((SearchView) filter.getView().findViewById(R.id.searchView)).setQuery("cine", false);
        filter.getView().findViewById(R.id.searchMovements).performClick();

        Fragment result = BizumFlow.until(() -> shown(home, FilterMovementsResultBizumFragment.class));
        RecyclerView found = result.getView().findViewById(R.id.rvMovements);
        BizumFlow.until(() -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        assertEquals(1, found.getAdapter().getItemCount());
    }

    static Fragment shown(DistributiveMainActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        return null;
    }
}
