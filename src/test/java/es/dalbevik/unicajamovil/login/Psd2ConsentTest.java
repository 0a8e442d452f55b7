package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.bizum.ui.deeplinking.DeeplinkingAccessActivity;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.Psd2LoginConfirmationActivity;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;

/** A third party's PSD2 link opens the login in its mode; the user logs in and picks the contract the consent is for. */
@RunWith(RobolectricTestRunner.class)
public class Psd2ConsentTest {

    @Test
    public void theThirdPartysLinkLeadsToTheConsentConfirmation() throws Exception {
        LoginScreens.freshDevice();
        Uri link = Uri.parse("https://www.bank.example/es/app/acceso?catalog=psd2&response_type=code&scope=AIS&client_id=tpp-1"
                + "&tppname=Fintech&original-url=https://www.bank.example/oauth/authorize&app-name=fintech");
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, link)
                    .putExtra("com.android.browser.application_id", "browser")).create().get();
            Intent deeplink = shadowOf(splash).getNextStartedActivity();
            DeeplinkingAccessActivity entry = Robolectric.buildActivity(DeeplinkingAccessActivity.class, deeplink).setup().get();
            Intent login = shadowOf(entry).getNextStartedActivity();
            AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class, login).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(access).getNextStartedActivity(); // the first run's cookie page
            assertTrue(TppRedirectManager.isTppActive());
            ContratosActivity list = LoginScreens.pickSecondContract(access);

            Intent confirmation = LoginScreens.awaitNext(list, Psd2LoginConfirmationActivity.class);
            assertNotNull(Robolectric.buildActivity(Psd2LoginConfirmationActivity.class, confirmation).setup().get());
        } finally {
            TppRedirectManager.setTppActive(false);
        }
    }
}
