package es.dalbevik.unicajamovil.core.views.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

import es.dalbevik.unicajamovil.Finger;
import es.dalbevik.unicajamovil.core.services.fcm.MessagingService;
import es.unicajabanco.app.R;
import standin.device.AndroidKeyStoreStandIn;

/** Tapping the notification of a plain push opens the notification screen with its text; accepting closes it. */
@RunWith(RobolectricTestRunner.class)
public class ShowNotificationTest {

    @Before
    public void device() {
        AndroidKeyStoreStandIn.install();
        MainSession.freshProcess();
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theTappedNotificationShowsItsMessage() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle data = new Bundle();
        data.putString("title", "Aviso");
        data.putString("body", "Mantenimiento esta noche");
        Robolectric.setupService(MessagingService.class).onMessageReceived(new RemoteMessage(data));
        List<Notification> shown = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, shown.size());
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();

        ShowNotificationActivity screen = Robolectric.buildActivity(ShowNotificationActivity.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Fragment dialog = screen.getSupportFragmentManager().findFragmentByTag("showNotification");
        assertNotNull(dialog);
        assertTrue(shows(dialog.getView(), "Mantenimiento esta noche"));

        Finger.tap(dialog.getView().findViewById(R.id.btnAccept));
        assertTrue(screen.isFinishing());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("closing the last screen leaves the access screen", next);
        assertEquals(AnonymousActivity.class.getName(), next.getComponent().getClassName());
    }
}
