package es.dalbevik.unicajamovil.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.core.views.activities.AnonymousActivity;
import es.dalbevik.unicajamovil.core.views.activities.CookiesWebActivity;
import es.dalbevik.unicajamovil.core.views.activities.DeviceRootedActivity;
import es.unicajabanco.app.R;

/** On a device whose system build is signed with test keys the access screen warns once, on the rooted-device screen. */
@RunWith(RobolectricTestRunner.class)
public class RootedDeviceTest {

    @Test
    public void aRootedDeviceIsSentToTheWarningScreenOnce() throws Exception {
        LoginScreens.freshDevice();
        ShadowBuild.setTags("test-keys");
        AnonymousActivity access = LoginScreens.startApp();
        // the user closes the first run's cookie page: the warning follows
        ShadowActivity.IntentForResult cookies = shadowOf(access).getNextStartedActivityForResult();
        assertEquals(CookiesWebActivity.class.getName(), cookies.intent.getComponent().getClassName());
        shadowOf(access).receiveResult(cookies.intent, Activity.RESULT_CANCELED, null);
        Intent next = LoginScreens.awaitNext(access, DeviceRootedActivity.class);

        DeviceRootedActivity rooted = Robolectric.buildActivity(DeviceRootedActivity.class, next).setup().get();
        assertTrue(LoginScreens.awaitText(rooted, rooted.getString(R.string.device_rooted_title)));
        assertTrue(LoginScreens.awaitText(rooted, rooted.getString(R.string.device_rooted_description)));
        Button understood = LoginScreens.find(rooted.findViewById(android.R.id.content), Button.class);
        assertEquals(rooted.getString(R.string.device_rooted_button), understood.getText().toString());
        Finger.tap(understood);
        assertTrue(rooted.isFinishing());

        AnonymousActivity again = LoginScreens.startApp();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
