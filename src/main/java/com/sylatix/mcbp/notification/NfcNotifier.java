/*
 * Posts a notification with a title and body, shown in full through BigTextStyle. On Android 8 and
 * later it first registers a channel keyed by the package name and assigns the notification to it.
 */
package com.sylatix.mcbp.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.sylatix.mcbp.remotemanagement.Notifier;

import java.util.Random;

public class NfcNotifier implements Notifier {

    private final Context context;
    private final int smallIcon;

    public NfcNotifier(Context context, int smallIcon) {
        this.context = context;
        this.smallIcon = smallIcon;
    }

    @Override
    public void showNotification(String title, String content) {
        Notification.Builder builder = new Notification.Builder(this.context)
                .setSmallIcon(smallIcon)
                .setContentTitle(title)
                .setContentText(content)
                .setStyle(new Notification.BigTextStyle().bigText(content));

        NotificationManager manager = (NotificationManager) this.context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Without a NotificationManager the call does nothing.
        if (manager == null) return;

        // From Android 8 a notification needs a channel; registering the same channel id again
        // does not create a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    this.context.getPackageName(),
                    "Pagos NFC",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            manager.createNotificationChannel(channel);
            builder.setChannelId(this.context.getPackageName());
        }

        // A random id keeps each notification separate instead of replacing the previous one,
        // though two equal random ids would replace.
        manager.notify(new Random().nextInt(), builder.build());
    }
}
