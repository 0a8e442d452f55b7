package es.dalbevik.unicajamovil.common.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import es.dalbevik.unicajamovil.core.directaccess.PushMessage;
import es.unicajabanco.app.R;

import java.util.Map;

/**
 * Process-wide state of the virtual-cards entry (a link or a web page that asks for push
 * registration) and the display of incoming push messages.
 */
public final class BiometricHelper {

    /**
     * Where the current flow started: 0 from the virtual-cards link or page, 1 otherwise. One value
     * read and written under the names the screens use (option, tab, source, type, status).
     */
    private static int sourceType = 1;

    /**
     * Set while a virtual-cards entry still has to go through the notifications screen after login.
     */
    private static boolean pendingNavigation = false;

    static final String CHANNEL_ID = "notificaciones";
    private static final String ACTIVITIES = "es.dalbevik.unicajamovil.core.views.activities.";

    private BiometricHelper() {
    }

    public static void setSelectedOption(int option) {
        sourceType = option;
    }

    public static void setSelectedTab(int tab) {
        sourceType = tab;
    }

    public static void setSourceType(int type) {
        sourceType = type;
    }

    public static void setBiometricType(int type) {
        sourceType = type;
    }

    public static int getBiometricType() {
        return sourceType;
    }

    public static int getStatus() {
        return sourceType;
    }

    public static void setPendingNavigation(boolean pending) {
        pendingNavigation = pending;
    }

    public static void setVirtualCardsEnabled(boolean enabled) {
        pendingNavigation = enabled;
    }

    public static void setEnabled(boolean enabled) {
        pendingNavigation = enabled;
    }

    public static boolean isBiometricAvailable() {
        return pendingNavigation;
    }

    /**
     * The push's type from its data keys: the card-payment SDK's tags ("mcbp10", "tcu", "stmp", or a
     * "type" holding the logger code "074") are CECA; a campaign id "_mId" is CRM; a Bizum message
     * code "cod_mensaje" is BIZUM; the encrypted operation "datos_cifrados" is a PSD2 signature
     * request; a "baja" flag is the PSD2 unsubscription of this device; anything else is DEFAULT.
     */
    public static PushMessage.PushType getPushType(Map<String, String> data) {
        if (data.containsKey("mcbp10") || data.containsKey("tcu") || data.containsKey("stmp")
                || (data.get("type") != null && data.get("type").contains("074"))) {
            return PushMessage.PushType.CECA;
        } else if (data.containsKey("_mId")) {
            return PushMessage.PushType.CRM;
        } else if (data.containsKey("cod_mensaje")) {
            return PushMessage.PushType.BIZUM;
        } else if (data.containsKey("datos_cifrados")) {
            return PushMessage.PushType.PSD2;
        } else if (data.containsKey("baja")) {
            return PushMessage.PushType.UNSUBSCRIPTION_PSD2;
        }
        return PushMessage.PushType.DEFAULT;
    }

    public static void showNotification(Context context, NotificationManager manager, PushMessage message) {
        showNotification(context, manager, message, null);
    }

    /**
     * Hands the message to the screen in front (the "&lt;package&gt;.DISPLAY_MESSAGE" receiver of
     * BaseActivity, which then cancels the system notification) and posts it as a system
     * notification, whose tap opens the screen for its type with the extras.
     */
    public static void showNotification(Context context, NotificationManager manager, PushMessage message, Map<String, String> extras) {
        if (message == null) {
            return;
        }
        String target;
        if (PushMessage.PushType.PSD2.equals(message.getType())) {
            target = ACTIVITIES + "PSD2PaymentValidationActivity";
        } else if (PushMessage.PushType.BIZUM.equals(message.getType())) {
            target = ACTIVITIES + "SplashActivity";
        } else {
            target = ACTIVITIES + "ShowNotificationActivity";
        }
        Intent open = new Intent();
        open.setComponent(new ComponentName(context.getPackageName(), target));
        open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        open.putExtra("content", message);
        if (extras != null) {
            for (Map.Entry<String, String> entry : extras.entrySet()) {
                open.putExtra(entry.getKey(), entry.getValue());
            }
        }
        int id = message.getId() != null ? message.getId() : 0;

        if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
            }
            PendingIntent pending = PendingIntent.getActivity(context, id, open,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(message.getTitle() != null ? message.getTitle() : context.getString(R.string.app_name))
                    .setContentText(message.getBody())
                    .setStyle(new Notification.BigTextStyle().bigText(message.getBody()))
                    .setAutoCancel(true)
                    .setContentIntent(pending);
            manager.notify(id, builder.build());
        }

        Intent display = new Intent(context.getPackageName() + ".DISPLAY_MESSAGE");
        display.setPackage(context.getPackageName());
        display.putExtras(open.getExtras());
        context.sendBroadcast(display);
    }
}
