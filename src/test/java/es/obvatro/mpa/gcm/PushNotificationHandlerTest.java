package es.obvatro.mpa.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.List;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.R;
import es.obvatro.mpa.WalletTestDevice;
import es.obvatro.mpa.models.CardBasicInfo;
import standin.cms.CmsServer;

/**
 * Remote-management pushes of the CMS stand-in, received as the app's push receiver starts
 * PushNotificationHandler with the FCM data: each one changes the wallet and reaches the
 * WalletEventListener, which tells the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class PushNotificationHandlerTest {
    private CmsServer cms;
    private String dcId;

    @Before
    public void setUp() throws Exception {
        cms = WalletTestDevice.registered("ACT-9",
                new CmsServer.Card("4940190000001234", "2908", "VISA", "DEBITO ANA", 0, 5000),
                new CmsServer.Card("5540500000005678", "2803", "MASTERCARD", "CREDITO ANA", 0, 5000));
        dcId = cms.cardsOf(MPApplication.getCmsMpaId()).get(0);
    }

    @After
    public void tearDown() {
        cms.stop();
    }

    private void receive(String push) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushNotificationHandler.class);
        intent.putExtra(PushNotificationHandler.RNS_MESSAGE_TAG, push);
        PushNotificationHandler service = Robolectric.buildService(PushNotificationHandler.class, intent).create().startCommand(0, 1).get();
        // The message is handled on a background task, which stops the service when it is done
        for (int i = 0; i < 4000 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("the push handled", shadowOf(service).isStoppedBySelf());
    }

    private static Intent push(String tag, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), PushNotificationHandler.class).putExtra(tag, value);
    }

    private static boolean told(String text) {
        boolean told = false;
        for (Notification n : notifications())
            told |= text.equals(n.extras.getString(Notification.EXTRA_TITLE)) || String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)).contains(text);
        return told;
    }

    private static CardBasicInfo card(String id) {
        for (CardBasicInfo c : MPApplication.getCards())
            if (c.getDcid().equals(id))
                return c;
        return null;
    }

    private static List<Notification> notifications() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void aCardDeletedByTheCmsLeavesTheWalletAndTheUserIsTold() throws Exception {
        assertEquals(2, MPApplication.getCards().size());

        receive(cms.push("CARD_DELETED", dcId));

        assertEquals(1, MPApplication.getCards().size());
        assertNull(card(dcId));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("DIGITIZATION", Context.MODE_PRIVATE)
                .getBoolean("cardDeleteReceived", false));
        String title = RuntimeEnvironment.getApplication().getString(R.string.ceca_hce_notification_delete_card_title);
        boolean told = false;
        for (Notification n : notifications())
            told |= title.equals(n.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(told);
    }

    @Test
    public void aSuspendedCardCannotBeTheDefaultUntilTheCmsResumesIt() throws Exception {
        receive(cms.push("CARD_SUSPENDED", dcId));
        assertFalse(MPApplication.setDefaultCard(dcId));

        receive(cms.push("CARD_RESUMED", dcId));
        assertTrue(MPApplication.setDefaultCard(dcId));
        assertEquals(dcId, MPApplication.getDefaultCard());
    }

    @Test
    public void aRemoteWipeEmptiesTheWallet() throws Exception {
        receive(cms.push("REMOTE_WIPE", null));

        assertTrue(MPApplication.getCards().isEmpty());
        assertNull(MPApplication.getCmsMpaId());
    }

    @Test
    public void aCardDeletedWhileAPaymentConfirmationArrivesIsStillTold() throws Exception {
        PausedExecutorService background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
        ServiceController<PushNotificationHandler> service = Robolectric.buildService(PushNotificationHandler.class,
                push(PushNotificationHandler.RNS_MESSAGE_TAG, cms.push("CARD_DELETED", dcId))).create().startCommand(0, 1);
        // the confirmation arrives while the card's push is still handled in the background
        service.withIntent(push(PushNotificationHandler.RNS_PAYMENT_CONFIRMATION_TAG,
                "%7B%22importe%22%3A12.5%2C%22divisa%22%3A%22978%22%2C%22comercio%22%3A%22BAR%22%2C%22result%22%3A0%7D")).startCommand(0, 2);
        if (shadowOf(service.get()).isStoppedBySelf())
            service.destroy();   // as the system ends a service that stopped itself
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, MPApplication.getCards().size());
        assertTrue(told(RuntimeEnvironment.getApplication().getString(R.string.ceca_hce_notification_delete_card_title)));
    }

    @Test
    public void aPaymentConfirmedInTheBackgroundStaysShownWhenTheServiceEnds() {
        ServiceController<PushNotificationHandler> service = Robolectric.buildService(PushNotificationHandler.class,
                push(PushNotificationHandler.RNS_PAYMENT_CONFIRMATION_TAG,
                        "%7B%22importe%22%3A12.5%2C%22divisa%22%3A%22978%22%2C%22comercio%22%3A%22BAR%22%2C%22result%22%3A0%7D")).create().startCommand(0, 1);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();   // as the system ends a service that stopped itself
        assertTrue(told("BAR"));
    }
}
