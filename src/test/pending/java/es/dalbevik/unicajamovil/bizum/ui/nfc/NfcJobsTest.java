package es.dalbevik.unicajamovil.bizum.ui.nfc;

import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.click;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.idle;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.shown;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.sylatix.mcbp.hce.DefaultHceService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCardEmulation;
import org.robolectric.shadows.ShadowDialog;

import es.dalbevik.unicajamovil.bizum.ui.nfc.authorizationregistercard.NFCAuthorizationRegisterCardFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.distributive.NFCDistributiveFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.help.NFCHelpFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.notice.NFCProcessingFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayCommonActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.payresult.NFCPayResultActivity;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;
import es.obvatro.mpa.gcm.PushNotificationHandler;
import standin.bank.NfcModule;
import standin.terminal.Terminal;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import es.dalbevik.unicajamovil.bizum.ui.nfc.authorization.NFCAuthorizationFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.cards.NFCCardsFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding.NFCOnboardingFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pin.NFCConfigurePinFragment;
import es.dalbevik.unicajamovil.bizum.ui.nfc.successregister.NFCSuccessfulRegisterFragment;
import es.obvatro.mpa.MPApplication;
import es.unicajabanco.app.R;
import standin.bank.BankServer;

/**
 * The phone-payment jobs as the user runs them after login, from the main screen's NFC section.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcPhone.PlayServices.class)
public class NfcJobsTest {
    private final NfcPhone phone = new NfcPhone();

    @Before
    public void setUp() throws Exception {
        phone.start();
    }

    @After
    public void tearDown() {
        phone.stop();
    }

    private static void assertShown(NFCActivity nfc, Class<?> type) {
        assertEquals(type, shown(nfc) == null ? null : shown(nfc).getClass());
    }

    /** Terms read and accepted: the user is signed up for phone payments and chooses a card next */
    private NFCActivity signUp() throws Exception {
        NFCActivity nfc = phone.openNfc();
        assertShown(nfc, NFCOnboardingFragment.class);
        View page = shown(nfc).getView();
        click(page, R.id.btnPositive);          // not read yet: nothing happens
        assertShown(nfc, NFCOnboardingFragment.class);
        click(page, R.id.flDownloadPdfDocument);
        idle(2);
        ((CheckBox) page.findViewById(R.id.cbAccept)).setChecked(true);
        click(page, R.id.btnPositive);
        idle(2);
        return nfc;
    }

    @Test
    public void signingUpReadsAndAcceptsTheTerms() throws Exception {
        NFCActivity nfc = signUp();
        assertShown(nfc, NFCCardsFragment.class);
        assertTrue(BankServer.state().getAsJsonObject("nfc").getAsJsonArray("users").toString().contains("\"servicio\":true"));
    }

    /** First card and device: card, PIN twice, coordinate and SMS key, registration in the card-management server */
    private NFCActivity enrol() throws Exception {
        NFCActivity nfc = signUp();
        View cards = shown(nfc).getView();
        idle(2);
        assertEquals("4940380000001234", ((TextView) cards.findViewById(R.id.tvCardNumber)).getText().toString());
        click(cards, R.id.btnPositive);
        assertShown(nfc, NFCConfigurePinFragment.class);
        View pin = shown(nfc).getView();
        type(pin, R.id.etNewPassword, NfcPhone.PIN);
        type(pin, R.id.etRepeatNewPassword, "1357");
        assertFalse(pin.findViewById(R.id.btContinue).isEnabled());
        assertEquals(nfc.getString(R.string.onboarding_configure_pin_info_diferents_pin),
                ((TextView) pin.findViewById(R.id.tvMessagePassword)).getText().toString());
        type(pin, R.id.etRepeatNewPassword, NfcPhone.PIN);
        assertTrue(pin.findViewById(R.id.btContinue).isEnabled());
        click(pin, R.id.btContinue);
        idle(2);
        assertShown(nfc, NFCAuthorizationFragment.class);
        View auth = shown(nfc).getView();
        String position = ((TextView) auth.findViewById(R.id.tvCoordinateInput)).getText().toString();
        type(auth, R.id.etCoordinateInput, phone.coordinate(position));
        type(auth, R.id.etPassSecurityInput, NfcPhone.lastSms());
        click(auth, R.id.btnAuthorize);
        idle(15);
        return nfc;
    }

    @Test
    public void theFirstCardAndTheDeviceAreEnrolledWithTheSameCardPinTwice() throws Exception {
        NFCActivity nfc = enrol();
        assertShown(nfc, NFCSuccessfulRegisterFragment.class);
        assertEquals(1, MPApplication.getCards().size());
        assertTrue(phone.cms.isRegistered(MPApplication.getCmsMpaId()));
    }
    /** From the success screen to the main NFC screen of an enrolled device */
    private NFCActivity enrolled() throws Exception {
        NFCActivity nfc = enrol();
        click(shown(nfc).getView(), R.id.btPositive);
        idle(3);
        assertShown(nfc, NFCDistributiveFragment.class);
        return nfc;
    }

    /** Opens a settings option (0 add cards, 1 favourite, 2 delete, 3 PIN) from the main NFC screen */
    private static View setting(NFCActivity nfc, int option) {
        click(shown(nfc).getView(), R.id.clAdjust);
        RecyclerView options = shown(nfc).getView().findViewById(R.id.rvSettingsOptions);
        NfcPhone.clickItem(options, option);
        idle(2);
        return shown(nfc).getView();
    }

    private static void pick(View page, int position) {
        RecyclerView cards = page.findViewById(R.id.rvCards);
        NfcPhone.clickItem(cards, position);
        idle(1);
    }

    private void sign(NFCActivity nfc) {
        View auth = shown(nfc).getView();
        String position = ((TextView) auth.findViewById(R.id.tvCoordinateInput)).getText().toString();
        type(auth, R.id.etCoordinateInput, phone.coordinate(position));
        type(auth, R.id.etPassSecurityInput, NfcPhone.lastSms());
        click(auth, R.id.btnAuthorize);
        idle(15);
    }

    @Test
    public void aPaymentInAShopEndsInTheReceiptSharedAsText() throws Exception {
        NFCActivity nfc = enrolled();
        Application app = RuntimeEnvironment.getApplication();
        ShadowCardEmulation.setDefaultServiceForCategory(new ComponentName(app, DefaultHceService.class), CardEmulation.CATEGORY_PAYMENT);
        click(shown(nfc).getView(), R.id.btnPay);
        ShadowActivity.IntentForResult pay = shadowOf(nfc).getNextStartedActivityForResult();
        assertEquals(NFCPayCommonActivity.class.getName(), pay.intent.getComponent().getClassName());
        ActivityController<NFCPayCommonActivity> screen = Robolectric.buildActivity(NFCPayCommonActivity.class, pay.intent).setup();
        idle(3);

        // the phone on the shop's terminal: the wallet's card answers, the issuer approves
        String dcId = MPApplication.getCards().get(0).getDcid();
        DefaultHceService hce = Robolectric.buildService(DefaultHceService.class,
                new Intent(android.nfc.cardemulation.HostApduService.SERVICE_INTERFACE)).create().bind().get();
        Terminal.Result tap = new Terminal("0978").pay(apdu -> hce.processCommandApdu(apdu, null), 1250,
                (cdol, atc, ac, iad) -> phone.cms.authorize(dcId, cdol, atc, ac, iad));
        assertEquals(tap.toString(), "APPROVED", tap.outcome);
        screen.newIntent(nextStarted(NFCPayCommonActivity.class));
        idle(1);

        // the bank confirms the payment by push
        Bundle data = new Bundle();
        data.putString("tcu", NfcModule.confirmPayment(NfcPhone.USER, "TJ0001", dcId, 1250, "FERRETERIA GARCIA", "5251"));
        new MessagingService().onMessageReceived(new RemoteMessage(data));
        Intent handler = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushNotificationHandler.class, handler).create().startCommand(0, 1);
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            idle(0);
        }
        screen.newIntent(nextStarted(NFCPayCommonActivity.class));
        idle(1);

        NFCPayResultActivity receipt = Robolectric.buildActivity(NFCPayResultActivity.class,
                nextStarted(NFCPayResultActivity.class)).setup().get();
        assertEquals("FERRETERIA GARCIA", ((TextView) receipt.findViewById(R.id.tvLabelStoreNameData)).getText().toString());
        receipt.findViewById(R.id.ivShareReceipt).performClick();
        Intent share = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("FERRETERIA GARCIA"));
    }

    private static Intent nextStarted(Class<?> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && !type.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()))
            next = shadowOf(app).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " started", next);
        return next;
    }

    @Test
    public void anotherCardIsAddedWithCoordinateAndKey() throws Exception {
        NFCActivity nfc = enrolled();
        View add = setting(nfc, 0);
        pick(add, 0);
        click(add, R.id.btPositive);
        idle(2);
        assertShown(nfc, NFCAuthorizationRegisterCardFragment.class);
        sign(nfc);
        assertShown(nfc, NFCDistributiveFragment.class);
        assertEquals(2, BankServer.state().getAsJsonObject("nfc").getAsJsonArray("users").get(0).getAsJsonObject()
                .getAsJsonArray("tarjetas").size());
    }

    @Test
    public void theFavouriteCardChangesAndTheLastCardGoesWithTheDevice() throws Exception {
        NFCActivity nfc = enrolled();
        View favourite = setting(nfc, 1);
        pick(favourite, 0);
        click(favourite, R.id.btPositive);
        assertShown(nfc, NFCDistributiveFragment.class);
        assertEquals("1", AppPreferences.getInstance(nfc).getNfcFavouriteCardCodType());

        View delete = setting(nfc, 2);
        pick(delete, 0);
        click(delete, R.id.btPositive);
        ShadowDialog.getLatestDialog().findViewById(R.id.btPositive).performClick();
        idle(15);
        assertTrue(nfc.isFinishing());
        assertFalse(BankServer.state().getAsJsonObject("nfc").getAsJsonArray("users").get(0).getAsJsonObject().has("cmsUser"));
    }

    @Test
    public void thePaymentPinIsResetWithCoordinateAndKey() throws Exception {
        NFCActivity nfc = enrolled();
        View pin = setting(nfc, 3);
        type(pin, R.id.etNewPassword, "9753");
        type(pin, R.id.etRepeatNewPassword, "9753");
        click(pin, R.id.btContinue);
        idle(2);
        assertShown(nfc, NFCAuthorizationFragment.class);
        sign(nfc);
        assertEquals("9753", BankServer.state().getAsJsonObject("nfc").getAsJsonArray("users").get(0).getAsJsonObject()
                .get("pin").getAsString());
    }

    @Test
    public void helpShowsTheBanksTextAndAnotherDeviceIsInProcess() throws Exception {
        NFCActivity nfc = enrolled();
        click(shown(nfc).getView(), R.id.clHelp);
        idle(2);
        assertShown(nfc, NFCHelpFragment.class);
        WebView help = shown(nfc).getView().findViewById(R.id.wvHelp);
        assertEquals(System.getProperty("unicaja.url.banking") + "/es/ayuda/pago-movil.html", shadowOf(help).getLastLoadedUrl());

        // the same wallet seen by another user of the phone: the payments are in process elsewhere
        AppPreferences.getInstance(nfc).setNfcUser("another");
        NFCActivity again = phone.openNfc();
        assertShown(again, NFCProcessingFragment.class);
    }
}
