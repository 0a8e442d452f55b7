/*
 * Static helpers that read device identity and state from Android system services and settings.
 * Each method stands alone; AppInfo.clearLogFiles calls isExternalStorageMounted before touching
 * the log folder.
 */
package es.obvatro.mpa.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.sylatix.mcbp.utils.logs.Logger;
import com.sylatix.mcbp.utils.logs.LoggerFactory;

public class DeviceUtils {

    private static final Logger logger = LoggerFactory.getInstance().createLogger(null);

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts; a read-only mount (MEDIA_MOUNTED_READ_ONLY) returns
        // false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdkAtLeast(int check) {
        return Build.VERSION.SDK_INT > check;
    }

    /**
     * Checks the permissions the app declares in its manifest, not whether the user has granted
     * them at runtime; comparison is an exact, case-sensitive string match.
     */
    public static boolean hasPermission(Context context, String permission) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // requestedPermissions is null when the manifest declares none, which yields false.
            if (info.requestedPermissions != null) {
                for (String p : info.requestedPermissions) {
                    if (p.equals(permission)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any lookup failure is logged and treated as not having the permission.
            logger.error("iPIAM: " + e.getMessage());
            e.printStackTrace();
        }
        return false;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context){
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String imei = null;
        long startTime = System.currentTimeMillis();

        // Retry for up to 5 seconds until the device id is available
        while(imei == null) {
            imei = tm.getDeviceId();
            // The elapsed-time check comes after the call, so there is always at least one
            // attempt; if no id appears within about 5000 ms the method returns null.
            if ((System.currentTimeMillis()-startTime) > 5000){
                break;
            }
        }

        return imei;
    }
}
