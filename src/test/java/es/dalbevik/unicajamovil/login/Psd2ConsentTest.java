package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.deeplinking.DeeplinkingAccessActivity;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.util.TppRedirectManager;
import es.dalbevik.unicajamovil.common.views.activities.AccessPointActivity;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.ContratosActivity;
import es.dalbevik.unicajamovil.core.views.activities.Psd2LoginConfirmationActivity;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;
import es.dalbevik.unicajamovil.core.views.adapters.ContractAdapter;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** Links opened from outside the app: a third party's PSD2 consent and a Bizum link. */
@RunWith(RobolectricTestRunner.class)
public class Psd2ConsentTest {

    /**
     * The user logs in from the third party's link (one access screen opens), picks the contract the consent is for,
     * sees its number and name and accepts: the third party's page opens with the consent's id.
     */
    @Test
    public void theThirdPartysLinkLeadsThroughTheConsentToItsPage() throws Exception {
        LoginScreens.freshDevice();
        Uri link = Uri.parse("https://www.bank.example/es/app/acceso?catalog=psd2&response_type=code&scope=AIS&client_id=tpp-1"
                + "&tppname=Fintech&original-url=https://www.bank.example/oauth/authorize&app-name=fintech");
        try {
            SplashActivity splash = LoginScreens.openLink(link);
            Intent deeplink = LoginScreens.awaitNext(splash, DeeplinkingAccessActivity.class);
            // the splash hands the link on and opens no access screen of its own
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertNull(shadowOf(splash).getNextStartedActivity());
            DeeplinkingAccessActivity entry = Robolectric.buildActivity(DeeplinkingAccessActivity.class, deeplink).setup().get();
            Intent login = LoginScreens.awaitNext(entry, AnonymousActivity.class);
            AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class, login).setup().get();
            // the first run's cookie page
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            while (shadowOf(access).getNextStartedActivity() != null) {
            }
            assertTrue(TppRedirectManager.isTppActive());
            // with two contracts the login goes straight to the list, where the user picks the consent's contract
            LoginScreens.logIn(access, "87654321X", "clave456");
            ContratosActivity list = LoginScreens.tapContract(LoginScreens.awaitNext(access, ContratosActivity.class), 1);
            Movement picked = ((ContractAdapter) ((RecyclerView) list.findViewById(R.id.contratos_list)).getAdapter()).getContracts().get(1);

            Intent confirmation = LoginScreens.awaitNext(list, Psd2LoginConfirmationActivity.class);
            Psd2LoginConfirmationActivity consent = Robolectric.buildActivity(Psd2LoginConfirmationActivity.class, confirmation).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView rows = consent.findViewById(R.id.recyclerUser);
            assertEquals(2, rows.getChildCount());
            assertTrue(LoginScreens.awaitText(consent, picked.getReference()));
            assertTrue(LoginScreens.awaitText(consent, picked.getConcept()));
            Finger.tap(consent.findViewById(R.id.btnAccept));

            // the third party's page opens in the browser, and the app goes back to its access screen
            Intent page = shadowOf(consent).getNextStartedActivity();
            assertEquals(AnonymousActivity.class.getName(), shadowOf(consent).getNextStartedActivity().getComponent().getClassName());
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString(), page.getDataString().startsWith("https://www.bank.example/oauth/authorize"));
            JsonArray consents = BankServer.state().getAsJsonArray("consents");
            String id = consents.get(consents.size() - 1).getAsJsonObject().get("id").getAsString();
            assertTrue(page.getDataString(), page.getDataString().contains("confirmation=" + id));
        } finally {
            TppRedirectManager.setTppActive(false);
        }
    }

    /** A Bizum link opened from outside reaches the link screen, which sends the user to log in and on to Bizum. */
    @Test
    public void aBizumLinkLeadsToTheLoginForBizum() throws Exception {
        LoginScreens.freshDevice();
        SplashActivity splash = LoginScreens.openLink(Uri.parse("https://www.bank.example/?link=https://www.bank.example/es/app/bizum"));
        Intent deeplink = LoginScreens.awaitNext(splash, DeeplinkingAccessActivity.class);
        DeeplinkingAccessActivity entry = Robolectric.buildActivity(DeeplinkingAccessActivity.class, deeplink).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPreferences.getInstance(entry).isEnterBizumAfterLogin());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AccessPointActivity.class.getName(), next.getComponent().getClassName());
    }
}
