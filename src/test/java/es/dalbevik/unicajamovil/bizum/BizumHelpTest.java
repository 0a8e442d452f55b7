package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.distributive.webinfo.WebBizumActivity;
import es.dalbevik.unicajamovil.bizum.ui.help.HelpActivity;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * Bizum help from the home: the bank names the help page (cross-selling BIZUM-AYU-001) and the screen shows it; a
 * company contract opens the company-Bizum page the bank names (BIZUM-DIST-001) instead of the Bizum home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class BizumHelpTest {

    @Test
    public void theHelpPageTheBankNamesIsShown() throws Exception {
        DistributiveMainActivity home = BizumFlow.home(() -> { });
        Finger.tap(home.findViewById(R.id.btHelp));
        Intent help = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView page = BizumFlow.until(() -> screen.findViewById(R.id.wvHelp));
        String url = BizumFlow.until(() -> shadowOf(page).getLastLoadedUrl());
        assertTrue(url, url.endsWith("/es/ayuda/bizum.html"));
    }

    @Test
    public void backLeavesTheHelpAfterThePhoneIsTurned() throws Exception {
        DistributiveMainActivity home = BizumFlow.home(() -> { });
        Finger.tap(home.findViewById(R.id.btHelp));
        ActivityController<HelpActivity> help = Robolectric.buildActivity(HelpActivity.class,
                BizumFlow.until(() -> shadowOf(home).getNextStartedActivity())).setup();
        BizumFlow.until(() -> help.get().findViewById(R.id.wvHelp));
        RuntimeEnvironment.setQualifiers("+land");   // the user turns the phone: the screen is made anew
        help.configurationChange();
        BizumFlow.until(() -> help.get().findViewById(R.id.wvHelp));
        help.get().onBackPressed();
        assertTrue(help.get().isFinishing());
    }

    @Test
    public void aCompanyContractOpensTheCompanyBizumPage() throws Exception {
        MainActivity main = MainSession.openMain(BizumFlow.login("87654321X", "clave456", "0001000003", () -> {
            // The company contract has the services of Luis's own (Bizum among them) and Bizum for companies.
            JsonArray contracts = BankServer.state().getAsJsonArray("contracts");
            JsonArray services = contracts.get(1).getAsJsonObject().getAsJsonArray("servicios").deepCopy();
            services.add(JsonParser.parseString("{codservicio:'EMPRESAS',datosservicio:'S'}"));
            contracts.get(2).getAsJsonObject().add("servicios", services);
        }));
        // the main screen gets the page's address from the bank as it opens
        BizumFlow.until(() -> !AppPreferences.getInstance(main).getUrlBizumCompany().isEmpty());
        Intent next = BizumFlow.tapBizum(main);
        assertEquals(WebBizumActivity.class.getName(), next.getComponent().getClassName());
        WebBizumActivity web = Robolectric.buildActivity(WebBizumActivity.class, next).setup().get();
        String url = BizumFlow.until(() -> shadowOf((WebView) web.findViewById(R.id.wvInfoCompaniesBizum)).getLastLoadedUrl());
        assertTrue(url, url.endsWith("/es/bizum-empresas.html"));
    }
}
