package es.obvatro.mpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import es.obvatro.mpa.models.CardBasicInfo;
import standin.cms.CmsServer;

/**
 * registerToCMS against the card-management stand-in: the device registers with the user's
 * activation code and receives its card profiles; on a device that fails the tamper checks the
 * wallet is wiped and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class CmsRegistrationTest {
    private CmsServer cms;

    @Before
    public void setUp() throws Exception {
        cms = CmsServer.start(0);
        cms.enrol("12345678Z", "ACT-7788", "1234",
                new CmsServer.Card("5540500000005678", "2803", "MASTERCARD", "CREDITO ANA", 0, 5000));
    }

    @After
    public void tearDown() {
        cms.stop();
    }

    @Test
    public void theDeviceRegistersAndReceivesItsCards() throws Exception {
        WalletTestDevice.prepare();
        WalletTestDevice.configure(cms.url());

        assertEquals("OK", WalletTestDevice.register("12345678Z", "ACT-7788"));

        String mpaId = MPApplication.getCmsMpaId();
        assertNotNull(mpaId);
        assertTrue(cms.isRegistered(mpaId));
        List<CardBasicInfo> cards = MPApplication.getCards();
        assertEquals(1, cards.size());
        assertEquals("5540500000005678", cards.get(0).getRealPan());
        assertEquals("03/2028", cards.get(0).getExpirationDate());
        assertEquals(50.0f, cards.get(0).getSupLimit(), 0.001f);
        assertTrue(cards.get(0).isFavorite());
        assertEquals(cms.cardsOf(mpaId).get(0), cards.get(0).getDcid());
    }

    @Test
    public void aWrongActivationCodeIsRefusedByTheCms() throws Exception {
        WalletTestDevice.prepare();
        WalletTestDevice.configure(cms.url());

        assertEquals("Error while registering to CMS:Invalid activation code", WalletTestDevice.register("12345678Z", "ACT-0000"));
        assertEquals(null, MPApplication.getCmsMpaId());
    }

    @Test
    public void aDeviceThatFailsTheTamperChecksIsWipedAndNotRegistered() throws Exception {
        // Signed with another certificate than the one the configuration expects
        WalletTestDevice.configure(cms.url());

        assertEquals("Security tests failure. 9572217324", WalletTestDevice.register("12345678Z", "ACT-7788"));
        assertEquals(null, MPApplication.getCmsMpaId());
        assertTrue(cms.reports().isEmpty() || cms.reports().get(0).contains("error_id=9126"));
    }
}
