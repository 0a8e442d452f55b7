/*
 * Reports whether the app is debuggable or has a debugger attached, and whether USB debugging is
 * switched on in system settings.
 */
package es.obvatro.mpa.tamper;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Debug;
import android.provider.Settings;

public class DebugCheck {
    private static boolean isDebuggerAttached() {
        return Debug.isDebuggerConnected();
    }

    public static boolean isDebugging(Context context) {
        // Either condition is enough, so a build with the debuggable manifest flag counts as
        // debugging even with no debugger connected.
        return isAppDebuggable(context) || isDebuggerAttached();
    }

    @SuppressWarnings("deprecation")
    public static boolean isAdbEnabled(Context context) {
        // An unset value defaults to 0; only the value 1 counts as enabled.
        return Settings.System.getInt(
                context.getContentResolver(),
                Settings.System.ADB_ENABLED, 0) == 1;
    }

    private static boolean isAppDebuggable(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
