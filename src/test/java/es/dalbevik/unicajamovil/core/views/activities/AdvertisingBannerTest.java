package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.login.LoginScreens;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/** The bank's advertising campaign is shown once the main screen opens; the user's answer goes back to the bank. */
@RunWith(RobolectricTestRunner.class)
public class AdvertisingBannerTest {

    @Test
    public void theAnswerToTheCampaignReachesTheBank() throws Exception {
        MainActivity main = MainSession.openMain(MainSession.login("12345678Z", "clave123"));
        MainSession.await(() -> main.getSupportFragmentManager().findFragmentByTag("bannerTag") != null);
        Fragment banner = main.getSupportFragmentManager().findFragmentByTag("bannerTag");
        String text = BankServer.state().getAsJsonArray("campaigns").get(0).getAsJsonObject()
                .getAsJsonArray("texto").get(0).getAsString();
        assertTrue(banner.getView().findViewById(R.id.btnCancel).isShown());

        Finger.tap(banner.getView().findViewById(R.id.btnCancel));
        JsonArray answers = BankServer.state().getAsJsonArray("campaignAnswers");
        MainSession.await(() -> answers.size() > 0);
        assertEquals(1, answers.size());
        JsonObject answer = answers.get(0).getAsJsonObject();
        assertEquals("12345678Z", answer.get("usuario").getAsString());
        assertEquals("N", answer.get("respuesta").getAsString());
        assertTrue(text.length() > 0);
    }

    /** A campaign that is a page of the bank's site: the user's "Sí" under it reaches the bank too. */
    @Test
    public void theYesUnderACampaignPageReachesTheBank() throws Exception {
        Movement contract = MainSession.login("12345678Z", "clave123");
        JsonObject campaign = BankServer.state().getAsJsonArray("campaigns").get(0).getAsJsonObject();
        campaign.addProperty("indCampana", "G");
        campaign.addProperty("url", System.getProperty("unicaja.url.banking") + "/es/ayuda");
        MainActivity main = MainSession.openMain(contract);
        MainSession.await(() -> main.getSupportFragmentManager().findFragmentByTag("bannerTag") != null);

        Finger.tap(LoginScreens.textView(main.getSupportFragmentManager().findFragmentByTag("bannerTag").getView(), "S\u00ed"));
        JsonArray answers = BankServer.state().getAsJsonArray("campaignAnswers");
        MainSession.await(() -> answers.size() > 0);
        assertEquals("S", answers.get(0).getAsJsonObject().get("respuesta").getAsString());
    }
}
