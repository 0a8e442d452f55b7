package es.dalbevik.unicajamovil.bizum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.bizum.ui.distributive.DistributiveMainActivity;
import es.dalbevik.unicajamovil.bizum.ui.help.HelpActivity;
import es.dalbevik.unicajamovil.common.util.ActionDispatcher;
import es.dalbevik.unicajamovil.core.views.activities.MainActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.unicajabanco.app.R;

/** Bizum help from the home: the bank names the help page (cross-selling BIZUM-AYU-001) and the screen shows it. */
@RunWith(RobolectricTestRunner.class)
public class BizumHelpTest {

    @Test
    public void theHelpPageTheBankNamesIsShown() throws Exception {
        MainActivity main = MainSession.openMain(BizumFlow.login("12345678Z", "clave123", null));
        ActionDispatcher.getInstance(main).executeAction(main, null, "action_open_bizum", null);
        Intent next = BizumFlow.until(() -> shadowOf(main).getNextStartedActivity());
        DistributiveMainActivity home = Robolectric.buildActivity(DistributiveMainActivity.class, next).setup().get();
        home.findViewById(R.id.btHelp).performClick();
        Intent help = BizumFlow.until(() -> shadowOf(home).getNextStartedActivity());
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity screen = Robolectric.buildActivity(HelpActivity.class, help).setup().get();
        WebView page = BizumFlow.until(() -> screen.findViewById(R.id.wvHelp));
        String url = BizumFlow.until(() -> shadowOf(page).getLastLoadedUrl());
        assertTrue(url, url.endsWith("/es/ayuda/bizum.html"));
    }
}
