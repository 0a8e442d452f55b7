package es.dalbevik.unicajamovil.bizum.ui.nfc;

import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.click;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.idle;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.shown;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.nfc.cardemulation.CardEmulation;
import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sylatix.mcbp.hce.DefaultHceService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCardEmulation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.nfc.authorization.NFCAuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.cards.NFCCardsFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.distributive.NFCDistributiveFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.help.NFCHelpFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.notice.NFCProcessingFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayCommonActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.settings.NFCSettingsFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.successregister.NFCSuccessfulRegisterFragment;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;
import es.obvatro.mpa.MPApplication;
import es.unicajabanco.app.R;

import standin.bank.BankServer;
import standin.terminal.Terminal;

/**
 * The phone-payment jobs as the user runs them after login, from the main screen's NFC section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcPhone.PlayServices.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class NfcJobsTest {
    @Rule
    public final NfcPhone phone = new NfcPhone();

    @Test
    public void signingUpReadsAndAcceptsTheTerms() throws Exception {
        NFCActivity nfc = phone.signUp();
        NfcPhone.assertShown(nfc, NFCCardsFragment.class);
        View cards = shown(nfc).getView();
        assertTrue(NfcPhone.shows(cards, R.string.nfc_cards_tab_debit) && NfcPhone.shows(cards, R.string.nfc_cards_tab_credit)
                && NfcPhone.shows(cards, R.string.nfc_cards_tab_prepaid) && NfcPhone.shows(cards, R.string.nfc_button_continue));
        assertTrue(BankServer.state().getAsJsonObject("nfc").getAsJsonArray("users").toString().contains("\"servicio\":true"));
    }

    @Test
    public void theFirstCardAndTheDeviceAreEnrolledWithTheSameCardPinTwiceAndAResentKey() throws Exception {
        NFCActivity nfc = phone.enrolmentAuthorization(R.id.tvTabDebit, "494038******1234");
        // "Enviar nueva clave": the bank sends another key, the loading closes and that key authorises the enrolment
        int keys = BankServer.state().getAsJsonArray("sms").size();
        View auth = shown(nfc).getView();
        int height = auth.findViewById(R.id.btnAuthorize).getHeight();
        click(auth, R.id.tbSecurityKeyProblem);
        click(auth, R.id.btSendNewSecurityKey);
        // with the help open its phone lines are reached by scrolling and "Autorizar" keeps its size
        Finger.see(auth.findViewById(R.id.btnSignaturePhone1));
        Finger.see(auth.findViewById(R.id.btnSignaturePhone2));
        assertEquals(height, auth.findViewById(R.id.btnAuthorize).getHeight());
        assertTrue("a new key", NfcPhone.await(() -> BankServer.state().getAsJsonArray("sms").size() == keys + 1
                && !ShadowDialog.getLatestDialog().isShowing()));
        phone.sign(nfc);
        NfcPhone.assertShown(nfc, NFCSuccessfulRegisterFragment.class);
        assertTrue(NfcPhone.shows(shown(nfc).getView(), R.string.nfc_register_success_title));
        assertTrue(NfcPhone.shows(shown(nfc).getView(), R.string.nfc_button_continue));
        assertEquals(1, MPApplication.getCards().size());
        assertTrue(phone.cms.isRegistered(MPApplication.getCmsMpaId()));
    }

    /** The device waits for the card-management server after registering; a push of it ends the wait sooner */
    @Test
    public void aPushOfTheCardServerShortensTheWaitForTheDevice() throws Exception {
        NFCActivity nfc = phone.authorizeEnrolment(R.id.tvTabDebit, "494038******1234");
        // registered: the wallet has the card and the screen waits for the card-management server
        Object model = ReflectionHelpers.getField(shown(nfc), "viewModel");
        assertTrue(NfcPhone.await(() -> (Boolean) ReflectionHelpers.getField(model, "waitingCms")));
        Bundle data = new Bundle();
        data.putString("mcbp10", phone.cms.push("TOKENS_ADDED", MPApplication.getCards().get(0).getDcid()));
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(NFCSuccessfulRegisterFragment.class, shown(nfc).getClass());
    }

    /** The card-management server digitises the added card and sends it to the wallet */
    @Test
    public void anotherCardIsAddedWithCoordinateAndKey() throws Exception {
        NFCActivity nfc = phone.twoCards();
        assertTrue(NfcPhone.shows(shown(nfc).getView(), R.string.nfc_distributive_pay));
        JsonArray cards = nfcUser().getAsJsonArray("tarjetas");
        assertEquals(2, cards.size());
        assertEquals(2, MPApplication.getCards().size());
        assertEquals(cards.get(1).getAsJsonObject().get("dcId").getAsString(), MPApplication.getCards().get(1).getDcid());
        assertEquals(2, phone.cms.cardsOf(MPApplication.getCmsMpaId()).size());
        // both cards the phone can take are in it: the add screen has none left to offer
        NfcPhone.setting(nfc, 0);
        assertTrue(NfcPhone.await(() -> NfcPhone.shows(nfc.getWindow().getDecorView(), R.string.nfc_register_cards_unavalaible_message)));
    }

    @Test
    public void theFavouriteCardChangesOneCardIsDeletedAndTheLastGoesWithTheDevice() throws Exception {
        NFCActivity nfc = phone.twoCards();
        String second = MPApplication.getCards().get(1).getDcid();
        NfcPhone.choose(nfc, 1, 1);
        NfcPhone.assertShown(nfc, NFCDistributiveFragment.class);
        assertEquals(second, MPApplication.getDefaultCard());

        NfcPhone.choose(nfc, 2, 0);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btPositive));
        assertTrue(NfcPhone.await(() -> nfcUser().getAsJsonArray("tarjetas").size() == 1
                && phone.cms.cardsOf(MPApplication.getCmsMpaId()).size() == 1));   // the bank has told the card-management server
        phone.receivePushes();
        assertTrue(NfcPhone.await(() -> MPApplication.getCards().size() == 1));
        NfcPhone.assertShown(nfc, NFCDistributiveFragment.class);
        assertEquals(second, nfcUser().getAsJsonArray("tarjetas").get(0).getAsJsonObject().get("dcId").getAsString());

        String device = MPApplication.getCmsMpaId();
        NfcPhone.choose(nfc, 2, 0);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btPositive));
        assertTrue(NfcPhone.await(() -> !nfcUser().has("cmsUser")));
        phone.receivePushes();
        assertTrue(NfcPhone.await(nfc::isFinishing));
        assertEquals(0, MPApplication.getCards().size());
        assertFalse(phone.cms.isRegistered(device));
    }

    /** The favourite card deleted: the user makes the card left the favourite */
    @Test
    public void theCardLeftAfterTheFavouriteIsDeletedBecomesTheFavourite() throws Exception {
        NFCActivity nfc = phone.twoCards();
        assertEquals(MPApplication.getCards().get(0).getDcid(), MPApplication.getDefaultCard());
        NfcPhone.choose(nfc, 2, 0);
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btPositive));
        assertTrue(NfcPhone.await(() -> nfcUser().getAsJsonArray("tarjetas").size() == 1));
        phone.receivePushes();
        assertTrue(NfcPhone.await(() -> MPApplication.getCards().size() == 1));
        NfcPhone.assertShown(nfc, NFCDistributiveFragment.class);
        NfcPhone.choose(nfc, 1, 0);
        NfcPhone.assertShown(nfc, NFCDistributiveFragment.class);
        assertEquals(MPApplication.getCards().get(0).getDcid(), MPApplication.getDefaultCard());
    }

    private static JsonObject nfcUser() {
        return BankServer.state().getAsJsonObject("nfc").getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @Test
    public void thePaymentPinIsResetWithCoordinateAndKey() throws Exception {
        NFCActivity nfc = phone.enrolled(phone.enrol(R.id.tvTabPrepaid, "554054******5678"));
        View pin = NfcPhone.setting(nfc, 3);
        assertTrue(NfcPhone.shows(pin, R.string.nfc_pin_information) && NfcPhone.shows(pin, R.string.nfc_pin_title));
        assertEquals(nfc.getString(R.string.nfc_button_continue), ((TextView) pin.findViewById(R.id.btContinue)).getText().toString());
        NfcPhone.awaitPinKey(nfc);
        type(pin, R.id.etNewPassword, "9753");
        type(pin, R.id.etRepeatNewPassword, "9753");
        int keys = BankServer.state().getAsJsonArray("sms").size();
        click(pin, R.id.btContinue);
        idle(2);
        NfcPhone.assertShown(nfc, NFCAuthorizationFragment.class);
        assertTrue(NfcPhone.await(() -> BankServer.state().getAsJsonArray("sms").size() == keys + 2));   // the screen's own request too
        phone.sign(nfc);
        assertTrue(NfcPhone.await(() -> "9753".equals(BankServer.state().getAsJsonObject("nfc").getAsJsonArray("users")
                .get(0).getAsJsonObject().get("pin").getAsString())));

        // back from the settings, a payment above the PIN limit: the phone asks for the PIN, the issuer takes the new one
        NfcPhone.assertShown(nfc, NFCSettingsFragment.class);
        nfc.onBackPressed();
        NfcPhone.assertShown(nfc, NFCDistributiveFragment.class);
        ShadowCardEmulation.setDefaultServiceForCategory(new ComponentName(nfc, DefaultHceService.class), CardEmulation.CATEGORY_PAYMENT);
        View pay = shown(nfc).getView().findViewById(R.id.btnPay);
        assertTrue("a card to pay with", NfcPhone.await(pay::isEnabled));
        click(shown(nfc).getView(), R.id.btnPay);
        ActivityController<NFCPayCommonActivity> screen = Robolectric.buildActivity(NFCPayCommonActivity.class,
                NfcPhone.nextStarted(NFCPayCommonActivity.class)).setup();
        idle(3);
        String dcId = MPApplication.getCards().get(0).getDcid();
        DefaultHceService hce = Robolectric.buildService(DefaultHceService.class, new Intent(HostApduService.SERVICE_INTERFACE)).create().bind().get();
        Terminal terminal = new Terminal("0978");
        Terminal.Issuer issuer = (un, atc, cvc3, pcii) -> phone.cms.authorize(dcId, un, atc, cvc3, pcii);
        // the PIN before the reset first: the issuer declines it; the next tap asks for the PIN again on the same screen
        Terminal.Result first = terminal.pay(apdu -> hce.processCommandApdu(apdu, null), 8000, issuer);
        assertEquals(first.toString(), "SEE_PHONE", first.outcome);
        screen.newIntent(NfcPhone.nextStarted(NFCPayCommonActivity.class));
        idle(2);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ceca_hce_card_layout_pinpad).getVisibility());
        NfcPhone.typePin(screen.get(), NfcPhone.PIN);
        idle(2);
        Terminal.Result declined = terminal.pay(apdu -> hce.processCommandApdu(apdu, null), 8000, issuer);
        assertEquals(declined.toString(), "DECLINED", declined.outcome);
        screen.newIntent(NfcPhone.nextStarted(NFCPayCommonActivity.class));
        idle(2);
        Terminal.Result again = terminal.pay(apdu -> hce.processCommandApdu(apdu, null), 8000, issuer);
        assertEquals(again.toString(), "SEE_PHONE", again.outcome);
        screen.newIntent(NfcPhone.nextStarted(NFCPayCommonActivity.class));
        idle(2);
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.ceca_hce_card_layout_pinpad).getVisibility());
        NfcPhone.typePin(screen.get(), "9753");
        idle(2);
        Terminal.Result tap = terminal.pay(apdu -> hce.processCommandApdu(apdu, null), 8000, issuer);
        assertEquals(tap.toString(), "APPROVED", tap.outcome);
    }

    @Test
    public void helpShowsTheBanksTextAndAnotherDeviceIsInProcess() throws Exception {
        NFCActivity nfc = phone.enrolled();
        click(shown(nfc).getView(), R.id.clHelp);
        idle(2);
        NfcPhone.assertShown(nfc, NFCHelpFragment.class);
        WebView help = shown(nfc).getView().findViewById(R.id.wvHelp);
        assertTrue(NfcPhone.await(() -> shadowOf(help).getLastLoadedUrl() != null));
        assertEquals(System.getProperty("unicaja.url.banking") + "/es/ayuda/pago-movil.html", shadowOf(help).getLastLoadedUrl());

        // the same wallet seen by another user of the phone: the payments are in process elsewhere
        AppPreferences.getInstance(nfc).setNfcUser("another");
        NFCActivity again = phone.openNfc();
        NfcPhone.assertShown(again, NFCProcessingFragment.class);
        assertTrue(NfcPhone.shows(shown(again).getView(), R.string.nfc_processing_title));
    }
}
