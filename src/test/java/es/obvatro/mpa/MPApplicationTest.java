package es.obvatro.mpa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The wallet as the app configures it at start: MPApplication starts, takes the configuration
 * built by MPAConfigurationBuilder, starts the SDK and, 2 s later, its payment engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MPApplication.class)
public class MPApplicationTest {

    @Test
    public void theAppsConfigurationStartsTheSdk() {
        assertNotNull(MPApplication.getInstance());
        System.setProperty("unicaja.url.cms", "http://127.0.0.1:1/cms");
        try {
            MPApplication.setConfiguration(new MPAConfigurationBuilder()
                    .setParameters("https://hce.welnoria.es/hceweb/210302", "token-1", new byte[32], new long[]{7L, 1L})
                    .vibrateOnSecondTap()
                    .setCustomPaymentActivity("es.obvatro.mpa.activity.CardActivity")
                    .build());
        } finally {
            System.clearProperty("unicaja.url.cms");
        }

        assertTrue(MPApplication.isInitialized());
        assertEquals("http://127.0.0.1:1/cms", MPApplication.getConfiguration().getCmsUrl());
        assertEquals("3.1.3", WalletManager.getSdkVersion());
        assertTrue(MPApplication.checkBDStatus());
        // No registration yet: no MPA id and, the tamper checks failing here, no cards either
        assertEquals(null, MPApplication.getCmsMpaId());
        assertTrue(MPApplication.getCards().isEmpty());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(MPApplication.isActivated());
        // The configuration is kept for the next start
        assertEquals("http://127.0.0.1:1/cms", MPAConfiguration.loadFromPreferences(MPApplication.getInstance()).getCmsUrl());
        assertFalse(MPApplication.isDirectPaymentBlocked());
    }
}
