package es.dalbevik.unicajamovil.core.services.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import es.dalbevik.unicajamovil.common.util.BiometricHelper;
import es.dalbevik.unicajamovil.core.directaccess.PushMessage;
import es.dalbevik.unicajamovil.core.directaccess.PushNotification;

/**
 * The rules push handling rests on: each kind of push is told apart by its data keys, and a shown
 * push reaches both the screen in front (the DISPLAY_MESSAGE broadcast BaseActivity listens to) and
 * the system tray, whose tap opens the screen for its type.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushRoutingTest {

    private static Map<String, String> data(String... kv) {
        Map<String, String> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void eachPushKindIsToldApartByItsKeys() {
        assertEquals(PushMessage.PushType.CECA, BiometricHelper.getPushType(data("mcbp10", "x")));
        assertEquals(PushMessage.PushType.CECA, BiometricHelper.getPushType(data("type", "074", "n", "3")));
        assertEquals(PushMessage.PushType.CRM, BiometricHelper.getPushType(data("_mId", "7", "_dId", "9", "_msg", "Hola")));
        assertEquals(PushMessage.PushType.BIZUM, BiometricHelper.getPushType(data("cod_mensaje", "DCMNB01", "datos", "1;2")));
        assertEquals(PushMessage.PushType.PSD2, BiometricHelper.getPushType(data("title", "t", "message", "m", "datos", "d", "datos_cifrados", "c")));
        assertEquals(PushMessage.PushType.UNSUBSCRIPTION_PSD2, BiometricHelper.getPushType(data("title", "t", "body", "b", "baja", "S")));
        assertEquals(PushMessage.PushType.DEFAULT, BiometricHelper.getPushType(data("title", "t", "body", "b")));
    }

    @Test
    public void aPsd2PushReachesTheScreenInFrontAndTheTrayWithItsData() {
        Context context = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<>();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(context.getPackageName() + ".DISPLAY_MESSAGE"), Context.RECEIVER_NOT_EXPORTED);

        Map<String, String> push = data("title", "Confirme su pago", "message", "Pago de 10 EUR",
                "datos", "TIENDA;10", "datos_cifrados", "QUJD");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        BiometricHelper.showNotification(context, manager,
                new PushNotification(42, push.get("title"), push.get("message"), PushMessage.PushType.PSD2), push);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        PushMessage content = (PushMessage) received.get(0).getSerializableExtra("content");
        assertEquals(PushMessage.PushType.PSD2, content.getType());
        assertEquals("QUJD", received.get(0).getStringExtra("datos_cifrados"));

        Notification shown = shadowOf(manager).getNotification(42);
        assertNotNull(shown);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertTrue(tap.getComponent().getClassName().endsWith("PSD2PaymentValidationActivity"));
        assertEquals("TIENDA;10", tap.getStringExtra("datos"));
    }
}
