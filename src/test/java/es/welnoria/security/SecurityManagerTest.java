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

/**
 * Device registration (altaUDID) and the challenge answer (verifyChallenge) from SecurityManager's
 * start. The configuration and the UUID come out; the key alias, algorithm and charset of
 * KeySecurity are hidden in an XOR table that the repository has empty, so both jobs stop there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityManagerTest {

    /** KeySecurity can't be loaded: its static alias is decoded from the empty hidden table. */
    static void assertStopsAtHiddenKeyAlias(Throwable t) {
        assertNotNull("the job should stop at KeySecurity's hidden key alias", t);
        boolean atKeySecurity = (t instanceof ExceptionInInitializerError
                && t.getCause() instanceof ArrayIndexOutOfBoundsException
                && t.getCause().getStackTrace()[0].getClassName().endsWith("KeySecurity"))
                || (t instanceof NoClassDefFoundError && t.getMessage().contains("KeySecurity"));
        assertTrue("unexpected stop: " + t, atKeySecurity);
    }

    @Test
    public void registrationAndChallengeStopAtTheHiddenKeyAlias() {
        Application app = RuntimeEnvironment.getApplication();
        Throwable stop = null;
        try {
            SecurityManager.create(app);
        } catch (Throwable t) {
            stop = t;
        }
        // the configuration is built from the app's context and the assets config is read
        assertNotNull(ConfiguratorHolder.configurator);
        String uuid = SecurityManagerImpl.getUUID();
        assertFalse(uuid.isEmpty());
        assertEquals(uuid, SecurityManager.getUUID());
        assertStopsAtHiddenKeyAlias(stop);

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
