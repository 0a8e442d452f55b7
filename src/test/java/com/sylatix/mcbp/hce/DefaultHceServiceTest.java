package com.sylatix.mcbp.hce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import es.dalbevik.unicajamovil.Finger;
import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.WalletTestDevice;
import es.obvatro.mpa.activity.CardActivity;
import standin.cms.CmsServer;
import standin.terminal.Terminal;

/**
 * A contactless payment: the HCE service, as the system binds it, answers the terminal stand-in's
 * commands from the card profile the CMS stand-in delivered; the issuer (the CMS) checks the
 * cryptogram.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class DefaultHceServiceTest {
    private CmsServer cms;
    private DefaultHceService service;
    private String dcId;

    @Before
    public void setUp() throws Exception {
        cms = CmsServer.start(0);
        cms.enrol("12345678Z", "ACT-1", "1234",
                new CmsServer.Card("5540500000005678", "2803", "MASTERCARD", "CREDITO ANA", 0, 5000));
        WalletTestDevice.prepare();
        WalletTestDevice.configure(cms.url());
        assertEquals("OK", WalletTestDevice.register("12345678Z", "ACT-1"));
        dcId = cms.cardsOf(MPApplication.getCmsMpaId()).get(0);
        // The payment engine starts 2 s after the configuration
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        service = Robolectric.buildService(DefaultHceService.class,
                new Intent(android.nfc.cardemulation.HostApduService.SERVICE_INTERFACE)).create().bind().get();
    }

    @After
    public void tearDown() {
        cms.stop();
    }

    private Terminal.Result tap(long amount) {
        return new Terminal("0978").pay(apdu -> service.processCommandApdu(apdu, null), amount,
                (cdol, atc, ac, iad) -> cms.authorize(dcId, cdol, atc, ac, iad));
    }

    @Test
    public void aPaymentBelowTheCvmLimitIsApprovedWithOneKeyOfTheProfile() {
        Terminal.Result result = tap(1250);

        assertEquals(result.toString(), "APPROVED", result.outcome);
        assertEquals("5540500000005678", result.pan);
        assertEquals(CmsServer.KEYS_PER_CARD - 1, MPApplication.getCards().isEmpty() ? -1
                : com.sylatix.mcbp.api.f_2.getDefaultContactlessCard().getSingleUseKeyCount());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !"noPin".equals(started.getAction()))
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CardActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("000000001250", started.getStringExtra("amount"));
        assertEquals("0978", started.getStringExtra("currency"));

        // The payment counts against the limits of the payments without PIN; once they are
        // reached, even a small amount needs the PIN
        com.sylatix.mcbp.card.TransactionLimits limits = com.sylatix.mcbp.api.f_2.lde().getTransactionLimits(dcId);
        assertEquals(1, limits.getCount());
        assertEquals(12.5f, limits.getAmount(), 0.001f);
        com.sylatix.mcbp.api.f_2.lde().setLimits(dcId, 1, 0f);
        assertEquals("SEE_PHONE", tap(1250).outcome);
    }

    @Test
    public void anAmountAboveTheCvmLimitAsksForThePinOnTheFirstTapAndPaysOnTheSecond() {
        Terminal.Result first = tap(8000);
        assertEquals("SEE_PHONE", first.outcome);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (started != null && !"firstTap".equals(started.getAction()))
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("8000", started.getStringExtra("amount"));
        assertEquals("978", started.getStringExtra("currency"));

        // The payment screen the service opened asks for the PIN
        CardActivity screen = Robolectric.buildActivity(CardActivity.class, started).setup().get();
        for (int i = 0; i < 20; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        for (int key : new int[]{es.obvatro.mpa.R.id.key_1, es.obvatro.mpa.R.id.key_2, es.obvatro.mpa.R.id.key_3, es.obvatro.mpa.R.id.key_4})
            Finger.tap(screen.findViewById(key));
        Finger.tap(screen.findViewById(es.obvatro.mpa.R.id.ok));
        for (int i = 0; i < 20; i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Terminal.Result second = tap(8000);
        assertEquals(second.toString(), "APPROVED", second.outcome);
    }

    @Test
    public void aCryptogramAskedBeforeTheProcessingOptionsIsRefused() {
        byte[] response = service.processCommandApdu(Terminal.apdu(0x00, 0xA4, 0x04, 0x00, "2PAY.SYS.DDF01".getBytes()), null);
        assertEquals("9000", Terminal.toHex(new byte[]{response[response.length - 2], response[response.length - 1]}));
        response = service.processCommandApdu(Terminal.apdu(0x80, 0xAE, 0x80, 0x00, new byte[16]), null);
        assertEquals("6985", Terminal.toHex(response));
        // No key was spent
        assertEquals(CmsServer.KEYS_PER_CARD, com.sylatix.mcbp.api.f_2.getDefaultContactlessCard().getSingleUseKeyCount());
    }
}
