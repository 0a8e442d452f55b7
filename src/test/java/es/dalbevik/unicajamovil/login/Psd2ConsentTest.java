package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import es.dalbevik.unicajamovil.bizum.ui.deeplinking.DeeplinkingAccessActivity;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.MainSession;
import es.dalbevik.unicajamovil.core.views.activities.Psd2LoginConfirmationActivity;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;
import es.unicajabanco.app.R;
import standin.bank.BankServer;
import standin.device.AndroidKeyStoreStandIn;

/** A third party's PSD2 link opens the login in its mode; the user logs in and picks the contract the consent is for. */
@RunWith(RobolectricTestRunner.class)
public class Psd2ConsentTest {

    @Test
    public void theThirdPartysLinkLeadsToTheConsentConfirmation() throws Exception {
        AndroidKeyStoreStandIn.install();
        BankServer.sharedForApp();
        MainSession.freshProcess();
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
            AppPreferences.getInstance(access).setFirstAccess(true);
            AppPreferences.getInstance(access).setBiometricAsked(true);
            LoginScreens.logIn(access, "87654321X", "clave456");

            Intent contracts = LoginScreens.awaitNextActivity(access);
            assertNotNull(contracts);
            assertEquals(ContratosActivity.class.getName(), contracts.getComponent().getClassName());
            ContratosActivity list = Robolectric.buildActivity(ContratosActivity.class, contracts).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = list.findViewById(R.id.contratos_list);
            assertEquals(2, rows.getAdapter().getItemCount());
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            rows.findViewHolderForAdapterPosition(1).itemView.performClick();

            Intent confirmation = LoginScreens.awaitNextActivity(list);
            assertNotNull(confirmation);
            assertEquals(Psd2LoginConfirmationActivity.class.getName(), confirmation.getComponent().getClassName());
            assertNotNull(Robolectric.buildActivity(Psd2LoginConfirmationActivity.class, confirmation).setup().get());
        } finally {
            TppRedirectManager.setTppActive(false);
        }
    }
}
