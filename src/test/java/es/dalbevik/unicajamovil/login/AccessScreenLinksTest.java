package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.common.views.activities.BrowserActivity;
import es.dalbevik.unicajamovil.common.views.fragments.CookieWebFragment;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.fragments.MenuPreLoginDialogFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.WebEngine;

/** What the access screen offers besides logging in: its web links, the pre-login menu and the services tab. */
@RunWith(RobolectricTestRunner.class)
public class AccessScreenLinksTest {

    /** Opens the browser screen the intent names and answers the text of the page it loads from the stand-in. */
    private static String browse(Intent intent) throws Exception {
        assertEquals(BrowserActivity.class.getName(), intent.getComponent().getClassName());
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WebView page = ((CookieWebFragment) browser.getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
        String html = null;
        for (int i = 0; i < 3 && (html == null || !html.contains("<h1")); i++) {
            html = WebEngine.finishLoading(page);
        }
        return html;
    }

    @Test
    public void forgotPasswordSignUpAndTheCorporateSiteOpenTheirPages() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        View form = access.findViewById(R.id.viewPager);

        Finger.tap(form.findViewById(R.id.btnIAFFForgotPassword));
        assertTrue(browse(shadowOf(access).getNextStartedActivity()).contains("Recuperar clave"));

        Finger.tap(form.findViewById(R.id.btnIAFFWithoutAccess));
        assertTrue(browse(shadowOf(access).getNextStartedActivity()).contains("Alta de usuario"));

        Finger.tap(form.findViewById(R.id.btnCorporativeInformation));
        Intent site = shadowOf(access).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.bank.example", site.getDataString());
    }

    @Test
    public void thePreLoginMenuOpensTheHelpPage() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        Finger.tap(access.findViewById(R.id.menu));
        shadowOf(Looper.getMainLooper()).idle();
        MenuPreLoginDialogFragment menu = LoginScreens.fragment(access, MenuPreLoginDialogFragment.class);
        assertNotNull(menu);
        Finger.tap(menu.getView().findViewById(R.id.help));
        assertTrue(browse(shadowOf(access).getNextStartedActivity()).contains("Preguntas frecuentes"));
    }

    @Test
    public void theServicesTabShowsTheSitesBanners() throws Exception {
        AnonymousActivity access = LoginScreens.openAccessScreen();
        TabLayout tabs = access.findViewById(R.id.tabLayout);
        Finger.tap(tabs.getTabAt(1).view);
        LoginScreens.until(() -> access.findViewById(R.id.bannersViewPager) != null
                && ((ViewPager) access.findViewById(R.id.bannersViewPager)).getAdapter() != null);
        ViewPager banners = access.findViewById(R.id.bannersViewPager);
        assertNotNull(banners.getAdapter());
        assertEquals(BankServer.state().getAsJsonArray("banners").size(), banners.getAdapter().getCount());
    }
}
