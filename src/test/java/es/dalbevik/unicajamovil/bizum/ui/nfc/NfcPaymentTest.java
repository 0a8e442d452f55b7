package es.dalbevik.unicajamovil.bizum.ui.nfc;

import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.click;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.idle;
import static es.dalbevik.unicajamovil.bizum.ui.nfc.NfcPhone.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.ComponentName;
import android.content.Intent;
import android.nfc.cardemulation.CardEmulation;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sylatix.mcbp.hce.DefaultHceService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCardEmulation;
import org.robolectric.shadows.ShadowDialog;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.bizum.ui.dialog.alert.CustomAlertDialog;
import es.dalbevik.unicajamovil.bizum.ui.nfc.pay.NFCPayCommonActivity;
import es.dalbevik.unicajamovil.bizum.ui.nfc.payresult.NFCPayResultActivity;
import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;
import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.gcm.PushNotificationHandler;
import es.unicajabanco.app.R;

import standin.bank.NfcModule;
import standin.terminal.Terminal;

/**
 * Paying in a shop with the phone: the payment screen, the shop's terminal, the bank's confirmation, the receipt.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NfcPhone.PlayServices.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // laid out and drawn as the user sees it, so a tap reaches only what a finger can
public class NfcPaymentTest {
    @Rule
    public final NfcPhone phone = new NfcPhone();

    @Test
    public void aPaymentInAShopEndsInTheReceiptSharedAsText() throws Exception {
        NFCActivity nfc = phone.enrolled(phone.enrol(R.id.tvTabPrepaid, "554054******5678"));
        Application app = RuntimeEnvironment.getApplication();
        ShadowCardEmulation.setDefaultServiceForCategory(new ComponentName(app, DefaultHceService.class), CardEmulation.CATEGORY_PAYMENT);
        View pay = shown(nfc).getView().findViewById(R.id.btnPay);
        assertTrue("a card to pay with", NfcPhone.await(pay::isEnabled));
        click(shown(nfc).getView(), R.id.btnPay);
        ShadowActivity.IntentForResult payment = shadowOf(nfc).getNextStartedActivityForResult();
        assertEquals(NFCPayCommonActivity.class.getName(), payment.intent.getComponent().getClassName());
        ActivityController<NFCPayCommonActivity> screen = Robolectric.buildActivity(NFCPayCommonActivity.class, payment.intent).setup();
        idle(3);

        // the phone on the shop's terminal: the wallet's card answers, the issuer approves
        String dcId = MPApplication.getCards().get(0).getDcid();
        DefaultHceService hce = Robolectric.buildService(DefaultHceService.class,
                new Intent(android.nfc.cardemulation.HostApduService.SERVICE_INTERFACE)).create().bind().get();
        Terminal terminal = new Terminal("0978");
        Terminal.Issuer issuer = (cdol, atc, ac, iad) -> phone.cms.authorize(dcId, cdol, atc, ac, iad);
        Terminal.Result tap = terminal.pay(apdu -> hce.processCommandApdu(apdu, null), 1250, issuer);
        assertEquals(tap.toString(), "APPROVED", tap.outcome);
        screen.newIntent(NfcPhone.nextStarted(NFCPayCommonActivity.class));
        idle(1);

        // the bank confirms the payment by push
        Bundle data = new Bundle();
        data.putString("tcu", NfcModule.confirmPayment(NfcPhone.USER, "TJ0002", dcId, 1250, "FERRETERIA GARCIA", "5251"));
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));
        Intent handler = shadowOf(app).getNextStartedService();
        Robolectric.buildService(PushNotificationHandler.class, handler).create().startCommand(0, 1);
        screen.newIntent(NfcPhone.nextStarted(NFCPayCommonActivity.class));
        idle(1);

        NFCPayResultActivity receipt = Robolectric.buildActivity(NFCPayResultActivity.class,
                NfcPhone.nextStarted(NFCPayResultActivity.class)).setup().get();
        assertEquals("FERRETERIA GARCIA", ((TextView) receipt.findViewById(R.id.tvLabelStoreNameData)).getText().toString());
        click(receipt.getWindow().getDecorView(), R.id.tvShareReceipt);
        Intent share = shadowOf(receipt).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("FERRETERIA GARCIA"));
        Finger.tap(receipt.findViewById(R.id.ivClose));
        assertTrue("the receipt closed", receipt.isFinishing());

        // the next purchase, the payment screen closed: the terminal's tap opens it on its pinpad, a wrong digit is deleted
        Terminal.Result first = terminal.pay(apdu -> hce.processCommandApdu(apdu, null), 8000, issuer);
        assertEquals(first.toString(), "SEE_PHONE", first.outcome);
        NFCPayCommonActivity next = Robolectric.buildActivity(NFCPayCommonActivity.class,
                NfcPhone.nextStarted(NFCPayCommonActivity.class)).setup().get();
        idle(2);
        Finger.see(next.findViewById(R.id.ok));
        Finger.tap(next.findViewById(R.id.key_9));
        Finger.tap(next.findViewById(R.id.key_del));
        NfcPhone.typePin(next, NfcPhone.PIN);
        idle(2);
        Terminal.Result second = terminal.pay(apdu -> hce.processCommandApdu(apdu, null), 8000, issuer);
        assertEquals(second.toString(), "APPROVED", second.outcome);
    }

    /** A phone with a swipe lock, locked, put on the terminal: the payment screen asks for a secure lock and to unlock; both notices close */
    @Test
    public void bothLockNoticesOfThePaymentScreenClose() throws Exception {
        phone.enrolled(phone.enrol(R.id.tvTabPrepaid, "554054******5678"));
        Application app = RuntimeEnvironment.getApplication();
        ShadowCardEmulation.setDefaultServiceForCategory(new ComponentName(app, DefaultHceService.class), CardEmulation.CATEGORY_PAYMENT);
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        shadowOf(keyguard).setIsKeyguardSecure(false);
        shadowOf(keyguard).setIsDeviceSecure(false);
        shadowOf(keyguard).setKeyguardLocked(true);
        String dcId = MPApplication.getCards().get(0).getDcid();
        DefaultHceService hce = Robolectric.buildService(DefaultHceService.class,
                new Intent(android.nfc.cardemulation.HostApduService.SERVICE_INTERFACE)).create().bind().get();
        Terminal.Result tap = new Terminal("0978").pay(apdu -> hce.processCommandApdu(apdu, null), 8000,
                (cdol, atc, ac, iad) -> phone.cms.authorize(dcId, cdol, atc, ac, iad));
        assertEquals(tap.toString(), "SEE_PHONE", tap.outcome);
        Robolectric.buildActivity(NFCPayCommonActivity.class, NfcPhone.nextStarted(NFCPayCommonActivity.class)).setup();
        idle(2);
        java.util.List<Dialog> notices = new java.util.ArrayList<>();
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof CustomAlertDialog && d.isShowing()) notices.add(d);
        assertEquals(2, notices.size());
        Finger.tap(notices.get(1).findViewById(R.id.tvButtonPositive));     // unlock: on top
        assertFalse(notices.get(1).isShowing());
        Finger.tap(notices.get(0).findViewById(R.id.tvButtonPositive));     // a secure lock: to the settings
        assertFalse("the notice closed", notices.get(0).isShowing());
    }
}
