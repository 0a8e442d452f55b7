package es.dalbevik.unicajamovil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.SplashActivity;
import es.unicajabanco.app.R;
import standin.device.AndroidKeyStoreStandIn;

/** The launcher opens the splash, which hands over to the access screen with its access and services tabs. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    @Test
    public void launcherReachesTheAccessScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash hands over", next);
        assertEquals(AnonymousActivity.class.getName(), next.getComponent().getClassName());

        AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class, next).setup().get();
        TabLayout tabs = access.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals(app.getString(R.string.selector_acceso_servicios_acceder_descripcion), tabs.getTabAt(0).getContentDescription());
        assertEquals(app.getString(R.string.selector_acceso_servicios_servicios_descripcion), tabs.getTabAt(1).getContentDescription());
    }

    /** Back on the splash, before it hands over, leaves the app: the access screen does not open afterwards. */
    @Test
    public void backOnTheSplashLeavesTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launch).setup();
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
