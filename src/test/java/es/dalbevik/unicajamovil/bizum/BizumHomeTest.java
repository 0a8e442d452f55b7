package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;

import javax.imageio.ImageIO;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.adapter.MovementsAdapter;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** The Bizum home: the user's movements from the bank, newest first, by pages under date headers; or the empty state. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumHomeTest {

    @Test
    public void theHomeListsTheMovements() throws Exception {
        DistributiveMainActivity home = BizumFlow.home(() -> { });
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        BizumFlow.until(() -> list.getChildCount() == 2);
        Finger.see(list.getChildAt(0).findViewById(R.id.tvConcept));
        Finger.see(list.getChildAt(1).findViewById(R.id.tvConcept));
        // The empty state's page is not on the screen beside the movements.
        assertFalse(home.findViewById(R.id.wvNoMovements).isShown());
    }

    @Test
    public void moreMovementsComeByPagesUnderDateHeadersWithAvatars() throws Exception {
        DistributiveMainActivity home = BizumFlow.home(() -> {
            JsonObject bizum = BankServer.state().getAsJsonObject("bizum");
            // Pedro paid Ana twice a day for a week and has a profile photo.
            for (int i = 0; i < 12; i++) {
                bizum.getAsJsonArray("operations").add(JsonParser.parseString("{id:'2000000000" + (10 + i) + "',clase:'PAGO',"
                        + "ordenante:'611111111',beneficiario:'600000001',importe:1,concepto:'Cafe',tipoOperacion:'P2P',"
                        + "fecha:'2026-12-" + (10 + i / 2) + "',hora:'09:00:00',estado:'ACCP'}"));
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            try {
                ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", png);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
            bizum.getAsJsonArray("contents").add(JsonParser.parseString("{tipo:'USU',dato:'IMG',id:'611111111',data:'"
                    + Base64.getEncoder().encodeToString(png.toByteArray()) + "'}"));
        });
        RecyclerView list = home.findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 10);
        list.scrollToPosition(9);
        BizumFlow.until(() -> list.getAdapter().getItemCount() == 14);
        MovementsAdapter movements = (MovementsAdapter) list.getAdapter();
        assertEquals(movements.getHeaderId(0), movements.getHeaderId(1));
        assertEquals(movements.getHeaderId(1) + 1, movements.getHeaderId(2));
        list.scrollToPosition(0);
        BizumFlow.until(() -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.ivAvatar).getVisibility() == View.VISIBLE);
    }

    @Test
    public void afterTurningThePhoneOneBackLeavesTheHome() throws Exception {
        ActivityController<DistributiveMainActivity> home = Robolectric.buildActivity(DistributiveMainActivity.class,
                BizumFlow.openBizum(BizumFlow.login("12345678Z", "clave123", null))).setup();
        BizumFlow.until(() -> ((RecyclerView) home.get().findViewById(R.id.rvTransactions)).getChildCount() > 0);
        // Ana turns the phone: the home is built anew from its saved state, its movements shown again
        RuntimeEnvironment.setQualifiers("+land");
        home.configurationChange().visible();
        RecyclerView list = home.get().findViewById(R.id.rvTransactions);
        BizumFlow.until(() -> list.getChildCount() > 0);
        home.get().onBackPressed();
        assertTrue(home.get().isFinishing());
    }

    @Test
    public void withoutMovementsTheHomeShowsTheEmptyState() throws Exception {
        DistributiveMainActivity home = BizumFlow.home(() -> BankServer.state().getAsJsonObject("bizum").add("operations", new JsonArray()));
        View empty = home.findViewById(R.id.groupNoMovements);
        BizumFlow.until(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.rvTransactions).getVisibility());
        String page = BizumFlow.until(() -> shadowOf((WebView) home.findViewById(R.id.wvNoMovements)).getLastLoadedUrl());
        assertTrue(page, page.startsWith(System.getProperty("unicaja.url.web")));
        // With nothing to search, the movements' search is not offered.
        assertFalse(home.findViewById(R.id.ivFilter).isShown());
    }
}
