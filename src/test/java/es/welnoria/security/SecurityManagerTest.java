package es.welnoria.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import configuration.ConfiguratorHolder;

import es.welnoria.security.core.SecurityManager;
import es.welnoria.security.core.SecurityManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import standin.device.AndroidKeyStoreStandIn;

/**
 * Device registration (altaUDID) and the challenge answer (verifyChallenge) from SecurityManager's
 * start. The configuration and the UUID come out; the key alias, algorithm and charset of
 * KeySecurity are hidden in an XOR table that the repository has empty, so both jobs stop there
 * (the class loads; the alias is decoded when a key is first needed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityManagerTest {

    /** KeySecurity decodes its key alias, when a key is first needed, from the empty hidden table. */
    static void assertStopsAtHiddenKeyAlias(Throwable t) {
        assertNotNull("the job should stop at KeySecurity's hidden key alias", t);
        boolean atKeySecurity = t instanceof ArrayIndexOutOfBoundsException
                && t.getStackTrace()[0].getClassName().endsWith("KeySecurity");
        assertTrue("unexpected stop: " + t, atKeySecurity);
    }

    @Test
    public void registrationAndChallengeStopAtTheHiddenKeyAlias() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreStandIn.install();
        SecurityManager.create(app);
        // the configuration is built from the app's context and the assets config is read
        assertNotNull(ConfiguratorHolder.configurator);
        String uuid = SecurityManagerImpl.getUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, SecurityManager.getUUID());

        try {
            SecurityManagerImpl.altaUDID();
            fail();
        } catch (Throwable t) {
            assertStopsAtHiddenKeyAlias(t);
        }
        try {
            SecurityManagerImpl.verifyChallenge("Y2hhbGxlbmdl");
            fail();
        } catch (Throwable t) {
            assertStopsAtHiddenKeyAlias(t);
        }
    }
}
