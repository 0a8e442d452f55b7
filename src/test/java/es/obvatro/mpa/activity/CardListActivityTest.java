package es.obvatro.mpa.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sylatix.mcbp.hce.DefaultHceService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import es.dalbevik.unicajamovil.Finger;
import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.R;
import es.obvatro.mpa.WalletTestDevice;
import standin.cms.CmsServer;
import standin.terminal.Terminal;

/**
 * Direct payment: the card chooser opened by MPApplication.startDirectPayment. The user enters the
 * PIN, picks a card and pays; the next tap is paid with that PIN, above the CVM limit, at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class CardListActivityTest {
    private CmsServer cms;

    @Before
    public void setUp() throws Exception {
        cms = WalletTestDevice.registered("ACT-5",
                new CmsServer.Card("5540500000005678", "2803", "MASTERCARD", "CREDITO ANA", 0, 5000),
                new CmsServer.Card("4940190000001234", "2908", "VISA", "DEBITO ANA", 0, 5000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @After
    public void tearDown() {
        cms.stop();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    @Test
    public void theUserEntersThePinChoosesACardAndTheNextTapIsPaid() throws Exception {
        MPApplication.startDirectPayment();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CardListActivity.class.getName(), chooser.getComponent().getClassName());
        CardListActivity activity = Robolectric.buildActivity(CardListActivity.class, chooser).setup().get();
        idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ceca_hce_card_layout_pinpad).getVisibility());
        Finger.see(activity.findViewById(R.id.ceca_hce_bar_back)); // the bar's back arrow
        assertFalse("the card list beside the keypad", activity.findViewById(R.id.ceca_hce_card_list_pager).isShown());

        for (int key : new int[]{R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4})
            Finger.tap(activity.findViewById(key));
        Finger.tap(activity.findViewById(R.id.ok));
        idle();

        ViewPager pager = activity.findViewById(R.id.ceca_hce_card_list_pager);
        assertNotNull(pager.getAdapter());
        assertEquals(2, pager.getAdapter().getCount());
        // the keypad is gone; the first card, the default one, reads so with its star
        assertFalse("the keypad under the card list", activity.findViewById(R.id.ceca_hce_card_pinpad).isShown());
        android.widget.TextView line = activity.findViewById(R.id.ceca_hce_card_list_default_button_text);
        Finger.see(line);
        assertEquals(activity.getString(R.string.ceca_hce_card_list_default_button_text_default), line.getText().toString());
        android.widget.ImageView star = activity.findViewById(R.id.ceca_hce_card_list_default_button_img);
        Finger.see(star);
        assertEquals(R.drawable.ceca_hce_ic_favourite, shadowOf(star.getDrawable()).getCreatedFromResId());
        // the second card's bullet shows it; a touch on its "Usar como predeterminada" makes it the default card
        Finger.tap(((android.view.ViewGroup) activity.findViewById(R.id.ceca_hce_card_list_bullets)).getChildAt(1));
        idle();
        assertEquals(activity.getString(R.string.ceca_hce_card_list_default_button_text_non_default), line.getText().toString());
        Finger.tap(line);
        idle();
        assertEquals(activity.getString(R.string.ceca_hce_card_list_default_button_text_default), line.getText().toString());
        Finger.tap(((android.view.ViewGroup) activity.findViewById(R.id.ceca_hce_card_list_bullets)).getChildAt(0));
        idle();
        Finger.tap(line); // and the first one again
        idle();
        Finger.tap(activity.findViewById(R.id.ceca_hce_card_list_pay_button));
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals("directPayment", payment.getAction());
        String chosen = payment.getStringExtra("current_card_used");
        assertNotNull(chosen);
        // the payment screen it opens waits for the tap with its timer; the keypad, the amount, failure, fingerprint and receipt lines are not on it
        CardActivity waiting = Robolectric.buildActivity(CardActivity.class, payment).setup().get();
        idle();
        Finger.see(waiting.findViewById(R.id.ceca_hce_card_timer_img));
        for (int hidden : new int[]{R.id.ceca_hce_card_pinpad, R.id.ceca_hce_card_payment_amount_text, R.id.ceca_hce_card_payment_failure,
                R.id.ceca_hce_card_layout_fingerprint_info, R.id.ceca_hce_ticket_amount})
            assertFalse(waiting.getResources().getResourceEntryName(hidden), waiting.findViewById(hidden).isShown());

        // The shop's terminal: 80.00 EUR, above the CVM limit, paid on the first tap with the PIN
        DefaultHceService service = Robolectric.buildService(DefaultHceService.class,
                new Intent(android.nfc.cardemulation.HostApduService.SERVICE_INTERFACE)).create().bind().get();
        String favourite = MPApplication.getDefaultCard();
        Terminal.Result result = new Terminal("0978").pay(apdu -> service.processCommandApdu(apdu, null), 8000,
                (cdol, atc, ac, iad) -> cms.authorize(favourite, cdol, atc, ac, iad));
        assertEquals(result.toString(), "APPROVED", result.outcome);
    }

    /** The timeout notices on the screen: dialogs showing the timeout text */
    private static int timeoutNotices() {
        String text = RuntimeEnvironment.getApplication().getString(R.string.ceca_hce_card_list_timeout_text);
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView message = d.findViewById(android.R.id.message);
            if (d.isShowing() && message != null && text.contentEquals(message.getText()))
                n++;
        }
        return n;
    }

    /** The PIN typed on the chooser's keypad */
    private static void typePin(android.app.Activity activity) {
        for (int key : new int[]{R.id.key_1, R.id.key_2, R.id.key_3, R.id.key_4})
            Finger.tap(activity.findViewById(key));
        Finger.tap(activity.findViewById(R.id.ok));
    }

    @Test
    public void theChoosersTimeoutNoticeShowsOnceAfterTheScreenTurnsOffAndOn() throws Exception {
        MPApplication.startDirectPayment();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<CardListActivity> screen = Robolectric.buildActivity(CardListActivity.class, chooser).setup();
        idle();
        typePin(screen.get());
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(41));
        assertEquals(1, timeoutNotices());

        screen.pause().stop();
        screen.restart().start().resume();
        idle();
        assertEquals(1, timeoutNotices());
    }

    @Test
    public void thePaymentScreensTimeoutNoticeShowsOnceAfterTheScreenTurnsOffAndOn() throws Exception {
        MPApplication.startDirectPayment();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CardListActivity activity = Robolectric.buildActivity(CardListActivity.class, chooser).setup().get();
        idle();
        typePin(activity);
        idle();
        Finger.tap(activity.findViewById(R.id.ceca_hce_card_list_pay_button));
        Intent payment = shadowOf(activity).getNextStartedActivity();
        ActivityController<CardActivity> screen = Robolectric.buildActivity(CardActivity.class, payment).setup();
        // no tap: the payment screen waits 40 s (of the wall clock) for it
        long end = System.currentTimeMillis() + 50000;
        while (timeoutNotices() == 0 && System.currentTimeMillis() < end)
            idle();
        assertEquals(1, timeoutNotices());

        screen.pause().stop();
        screen.restart().start().resume();
        idle();
        assertEquals(1, timeoutNotices());
    }

    @Test
    public void aPinTypedInTheChooserLeftWithBackDoesNotPayTheNextTap() throws Exception {
        MPApplication.startDirectPayment();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CardListActivity activity = Robolectric.buildActivity(CardListActivity.class, chooser).setup().get();
        idle();
        typePin(activity);
        idle();
        Finger.tap(activity.findViewById(R.id.ceca_hce_bar_back));
        idle();

        DefaultHceService service = Robolectric.buildService(DefaultHceService.class,
                new Intent(android.nfc.cardemulation.HostApduService.SERVICE_INTERFACE)).create().bind().get();
        String favourite = MPApplication.getDefaultCard();
        Terminal.Result result = new Terminal("0978").pay(apdu -> service.processCommandApdu(apdu, null), 8000,
                (cdol, atc, ac, iad) -> cms.authorize(favourite, cdol, atc, ac, iad));
        assertEquals(result.toString(), "SEE_PHONE", result.outcome);
    }
}
