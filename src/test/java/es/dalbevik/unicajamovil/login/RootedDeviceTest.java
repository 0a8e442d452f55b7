package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.DeviceRootedActivity;

/** On a device whose system build is signed with test keys the access screen warns once, on the rooted-device screen. */
@RunWith(RobolectricTestRunner.class)
public class RootedDeviceTest {

    @Test
    public void aRootedDeviceIsSentToTheWarningScreenOnce() throws Exception {
        LoginScreens.freshDevice();
        ShadowBuild.setTags("test-keys");
        // The cookie choice was made on an earlier run.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setShowAcceptCookiesView(false);

        AnonymousActivity access = Robolectric.buildActivity(AnonymousActivity.class).setup().get();
        Intent next = shadowOf(access).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DeviceRootedActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(Robolectric.buildActivity(DeviceRootedActivity.class, next).setup().get());

        AnonymousActivity again = Robolectric.buildActivity(AnonymousActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
