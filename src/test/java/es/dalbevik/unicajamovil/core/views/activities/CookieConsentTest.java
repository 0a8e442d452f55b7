package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.fragments.ContractWebFragment;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;
import standin.device.WebEngine;

/** On the first run the access screen opens the web site's cookie page; the choices made there become the consent. */
@RunWith(RobolectricTestRunner.class)
public class CookieConsentTest {

    @Before
    public void firstRun() throws Exception {
        AndroidKeyStoreStandIn.install();
        BankServer.sharedForApp();
        MainSession.freshProcess();
    }

    /** The access screen of a first run opens the cookie page, which loads from the web site. */
    private static ActivityController<CookiesWebActivity> openCookiePage(AnonymousActivity access) throws Exception {
        Intent next = shadowOf(access).getNextStartedActivity();
        assertEquals(CookiesWebActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<CookiesWebActivity> cookies = Robolectric.buildActivity(CookiesWebActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        String html = null;
        for (int i = 0; i < 3 && (html == null || !html.contains("c_adver")); i++) {
            html = WebEngine.finishLoading(page(cookies));
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(html);
        assertTrue(html.contains("c_analy"));
        return cookies;
    }

    private static WebView page(ActivityController<CookiesWebActivity> cookies) {
        return ((ContractWebFragment) cookies.get().getSupportFragmentManager().findFragmentById(R.id.frameContainer)).getWebView();
    }

    @Test
    public void theChoicesOnTheCookiePageBecomeTheConsent() throws Exception {
        AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class).setup().get();
        ActivityController<CookiesWebActivity> cookies = openCookiePage(access);
        WebView page = page(cookies);

        // the page's script saves the choices as its cookies (technical and analytics yes, the others no)
        CookieManager web = CookieManager.getInstance();
        web.setCookie(page.getUrl(), "c_tech=true; path=/");
        web.setCookie(page.getUrl(), "c_perso=false; path=/");
        web.setCookie(page.getUrl(), "c_analy=true; path=/");
        web.setCookie(page.getUrl(), "c_adver=false; path=/");

        AppPreferences prefs = closed(cookies);
        assertTrue(prefs.isTechConsent());
        assertFalse(prefs.isPersonConsent());
        assertTrue(prefs.isAnalyticsConsent());
        assertFalse(prefs.isAdvertisingConsent());
    }

    /** Closed without a choice, the page leaves the consent the app gave it (technical cookies only). */
    @Test
    public void closingTheCookiePageWithoutAChoiceKeepsTheAppsConsent() throws Exception {
        AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class).setup().get();
        AppPreferences prefs = closed(openCookiePage(access));
        assertTrue(prefs.isTechConsent());
        assertFalse(prefs.isPersonConsent());
        assertFalse(prefs.isAdvertisingConsent());
    }

    /** The user closes the page; the app's consent preferences as it leaves them */
    private static AppPreferences closed(ActivityController<CookiesWebActivity> cookies) {
        Finger.tap(cookies.get().getToolBar().findViewById(R.id.btnRightRight));
        assertTrue(cookies.get().isFinishing());
        cookies.pause().stop().destroy();
        return AppPreferences.getInstance(cookies.get());
    }
}
