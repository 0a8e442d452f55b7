/*
 * Shows a dialog asking the user to enable autostart, but only on devices whose Build.MANUFACTURER
 * matches the single name checked below, and reports the choice through AutostartCallback. The
 * positive button tries to open the vendor's autostart settings screen by explicit component. On
 * any other device the method does nothing and neither callback fires.
 */
package es.dalbevik.unicajamovil.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import es.unicajabanco.app.R;

public class AutostartUtils {

    public static void showAutostartPermissionsDialog(final Activity activity, final AutostartCallback autostartCallback) {
        if (isXiaomiDevice()) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The dialog is cancelable and has no cancel listener, so dismissing it with back or
            // an outside touch calls neither callback.
            builder.setCancelable(true);
            builder.setMessage(activity.getString(R.string.miui_autostart_permissions_message));

            builder.setPositiveButton(activity.getString(R.string.miui_autostart_permissions_positive), (dialog, which) -> {

                //Seek permission
                final Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));

                // If that settings screen is not installed, the ActivityNotFoundException is
                // recorded to Crashlytics and onConfirmed still runs, so the callback cannot tell
                // whether the screen opened.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    FirebaseCrashlytics.getInstance().recordException(exception);
                }
                autostartCallback.onConfirmed();
            });

            builder.setNegativeButton(activity.getString(R.string.miui_autostart_permissions_negative), (dialog, which) -> {
                autostartCallback.onCancelled();
            });

            builder.create();
            builder.show();
        }
    }

    public static boolean isXiaomiDevice() {
        // Compares case-insensitively, and a null manufacturer gives false because
        // equalsIgnoreCase is called on the literal.
        if ("xiaomi".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

    public interface AutostartCallback {
        void onConfirmed();

        void onCancelled();
    }

}
