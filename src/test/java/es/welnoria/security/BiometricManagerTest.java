package es.welnoria.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import app.fingerprint.JsBiometricInterface;
import app.fingerprint.KeySecurityConfigurator;

import configuration.AppContextSource;
import configuration.ConfiguratorHolder;

import es.welnoria.security.biometric.com.events.BiometricEvent;
import es.welnoria.security.biometric.core.BiometricManager;
import es.welnoria.security.core.SecurityManagerImpl;
import es.welnoria.security.provider.BiometricProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;

/**
 * Biometrics through BiometricManager, the sensor being Robolectric's biometric shadows: a page
 * starts a login through the JS interface, a finger fails, then the user cancels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BiometricManagerTest {

    private final List<BiometricEvent> events = new ArrayList<>();
    private AppCompatActivity activity;
    private BiometricManager manager;
    private WebView webView;

    private void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private List<Integer> types() {
        List<Integer> types = new ArrayList<>();
        for (BiometricEvent event : events) {
            types.add(event.getEventType());
        }
        return types;
    }

    /** The prompt calls back on its own executor: idle the main looper until the event has come. */
    private BiometricEvent last(int type) throws InterruptedException {
        for (int i = 0; i < 1000 && !types().contains(type); i++) {
            settle();
        }
        BiometricEvent found = null;
        for (BiometricEvent event : events) {
            if (event.getEventType() == type) {
                found = event;
            }
        }
        assertNotNull("no event " + type + " in " + types(), found);
        return found;
    }

    @Before
    public void setUp() throws Exception {
        // one manager per process: start from a fresh one, as the app does
        Field single = BiometricProvider.class.getDeclaredField("biometricManager");
        single.setAccessible(true);
        single.set(null, null);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        activity = controller.setup().get();
        // a normal permission, granted when the app is installed
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(android.hardware.biometrics.BiometricManager.class)))
                .setCanAuthenticate(true);
        // the configuration SecurityManagerImpl.initialize builds before it stops at KeySecurity
        ConfiguratorHolder.configurator = new KeySecurityConfigurator(new AppContextSource(activity), (byte) 0);
        webView = new WebView(activity);
        activity.setContentView(webView);
        manager = BiometricProvider.getBiometricManager();
        manager.init(webView);
        manager.getEvents().observeForever(events::add);
        settle();
    }

    @Test
    public void pageLoginThenFailedFingerThenCancel() throws Exception {
        JsBiometricInterface page = (JsBiometricInterface) shadowOf(webView).getJavascriptInterface("JSBiometricInterface");
        assertNotNull(page);
        assertTrue(page.isBiometricSupported());

        page.initBiometricAuthentication("Y2hhbGxlbmdl", "user1");
        settle();
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        assertEquals(2, last(BiometricEvent.RECEIVED_INIT_BIOMETRIC_AUTHENTICATION).getBiometricFlow());

        ShadowBiometricPrompt.failCurrentSessionOnce();
        settle();
        assertEquals(2, last(BiometricEvent.ON_BIOMETRIC_FAILED).getBiometricFlow());

        ShadowBiometricPrompt.authenticateCurrentSessionWithError(10, "cancelled");
        settle();
        assertEquals(2, last(BiometricEvent.ON_BIOMETRIC_CANCELED).getBiometricFlow());
        assertEquals("CA", last(BiometricEvent.SENT_CHALLENGE_VERIFICATION).getMessage());
        // the page gets the cancelled login as its SOAP envelope, with the challenge unsigned
        String script = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("biometricCancelLogin") && script.contains("Y2hhbGxlbmdl")
                && script.contains(">CA<") && script.contains(">2103<") && script.contains(">user1<")
                && script.contains(">" + SecurityManagerImpl.getUUID() + "<"));
    }

    @Test
    public void registrationStopsAtTheHiddenKeyAlias() {
        JsBiometricInterface page = (JsBiometricInterface) shadowOf(webView).getJavascriptInterface("JSBiometricInterface");
        Throwable stop = null;
        try {
            page.registerBiometric();
        } catch (Throwable t) {
            stop = t;
        }
        SecurityManagerTest.assertStopsAtHiddenKeyAlias(stop);
    }
}
