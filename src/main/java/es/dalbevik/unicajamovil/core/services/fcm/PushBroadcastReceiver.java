/*
 * Forwards a push payload to PushNotificationHandler by starting it as a service. On API 23 and
 * above, the incoming extras are copied into a new Intent that is started as a foreground service.
 * Below that, the incoming intent itself is retargeted and started through
 * WakefulBroadcastReceiver, which holds a wake lock while the service starts.
 */
package es.dalbevik.unicajamovil.core.services.fcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import androidx.legacy.content.WakefulBroadcastReceiver;

import es.obvatro.mpa.gcm.PushNotificationHandler;

class PushBroadcastReceiver extends BroadcastReceiver
{
    private static final String TAG = PushBroadcastReceiver.class.getSimpleName();
    private Context context;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Log.d(TAG, "onReceive");
        Bundle extra = intent.getExtras();
        // The context is kept in a field and overwritten on each call.
        this.context = context;
        // From API 23, the extras are started as a foreground service on PushNotificationHandler.
        // Below 23, the incoming intent is redirected to the same PushNotificationHandler and started
        // under a wake lock.
        if (Build.VERSION.SDK_INT >= 23)
        {
            Intent service = new Intent(this.context, PushNotificationHandler.class);
            service.putExtras(extra);
            // ContextCompat uses startForegroundService from API 26 and plain startService below
            // it; on the newer versions the started service has to call startForeground promptly.
            ContextCompat.startForegroundService(this.context, service);
        }
        else
        {
            // setComponent changes and returns the caller's own intent, so its original extras go
            // along with it.
            WakefulBroadcastReceiver.startWakefulService(context,
                    (intent.setComponent(new ComponentName(context.getPackageName(),
                                                           PushNotificationHandler.class.getName()))));
        }
    }

}
