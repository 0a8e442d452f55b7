package es.dalbevik.unicajamovil.core.services.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.obvatro.mpa.gcm.PushNotificationHandler;
import standin.device.AndroidKeyStoreStandIn;

/**
 * Each of the five kinds of push, handed to the service as Firebase delivers it, reaches its
 * handler: CECA goes to the card-payment SDK's push service, the PSD2 unsubscription clears the
 * device's registration, and the others are shown with a tap that opens the screen for their kind.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    @Before
    public void deviceKeyStore() {
        AndroidKeyStoreStandIn.install();
    }

    private static RemoteMessage push(String... kv) {
        Bundle b = new Bundle();
        for (int i = 0; i < kv.length; i += 2) b.putString(kv[i], kv[i + 1]);
        return new RemoteMessage(b);
    }

    /** Delivers the push as Firebase does and answers what a tap on the notification it shows opens. */
    private static Intent tapOf(MessagingService service, RemoteMessage message) {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        service.onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        return shadowOf(shown.get(0).contentIntent).getSavedIntent();
    }

    @Test
    public void eachKindOfPushReachesItsHandler() {
        MessagingService service = Robolectric.setupService(MessagingService.class);

        Intent bizum = tapOf(service, push("cod_mensaje", "DCMNB01", "datos", "{\"numOperacion\":\"77\"}", "title", "Bizum", "_msg", "Has recibido 5 EUR"));
        assertEquals("77", bizum.getStringExtra("numOperacion"));
        assertEquals(SplashActivityName(), bizum.getComponent().getClassName());

        Intent psd2 = tapOf(service, push("title", "Confirme su pago", "message", "Pago de 10 EUR", "datos", "TIENDA;10", "datos_cifrados", "QUJD"));
        assertEquals("QUJD", psd2.getStringExtra("datos_cifrados"));
        assertEquals("es.dalbevik.unicajamovil.core.views.activities.PSD2PaymentValidationActivity", psd2.getComponent().getClassName());

        Intent other = tapOf(service, push("title", "Aviso", "body", "Mantenimiento esta noche"));
        assertEquals("es.dalbevik.unicajamovil.core.views.activities.ShowNotificationActivity", other.getComponent().getClassName());

        AppPreferences.getInstance(service).setSecureFlagOne(true);
        service.onMessageReceived(push("title", "Notificaciones desactivadas", "body", "Activadas en otro dispositivo", "baja", "S"));
        assertFalse(AppPreferences.getInstance(service).isSecureFlagOne());

        service.onMessageReceived(push("mcbp10", "payload"));
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(PushNotificationHandler.class.getName(), started.getComponent().getClassName());
    }

    private static String SplashActivityName() {
        return "es.dalbevik.unicajamovil.core.views.activities.SplashActivity";
    }
}
