/*
 * Sends screen views and named events to Firebase Analytics through the analytics instance held by
 * the calling activity, and echoes each tag to logcat. Both methods do nothing until
 * analyticsEnabled is set to true. When the instance is missing, each method logs an error instead
 * of throwing.
 */
package es.dalbevik.unicajamovil.bizum.helpers;

import android.os.Bundle;
import android.util.Log;

import androidx.activity.ComponentActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseActivity;
import es.dalbevik.unicajamovil.common.views.activities.BaseActivity;

import java.util.Set;

public class AnalyticsTagger {

    private static final String TAG = "h";

    public static boolean loggingEnabled = true;

    public static boolean debugEnabled = false;

    public static boolean verboseEnabled = false;

    /**
     * Visibility for google analytics
     */
    public static boolean analyticsEnabled;

    /**
     * Records screenName as the current screen for this activity. The class override argument is
     * null, so the library names the screen's class after the activity itself.
     */
    public static void tagScreen(BaseActivity baseActivity, String screenName) {
        if (analyticsEnabled) {
            FirebaseAnalytics analytics = baseActivity.getAnalytics();

            if (analytics != null) {
                analytics.setCurrentScreen(baseActivity, screenName, null);
                Log.d(TAG, "l> TAGGED screen: " + screenName);
            } else {
                Log.e(TAG, "l> Error tagScreen, firebaseAnalytics is null");
            }
        }
    }

    /**
     * The parameter is typed as ComponentActivity, but only a BizumBaseActivity supplies the
     * analytics instance used here. Any other activity gets an error log and no event is sent.
     */
    public static void logEvent(ComponentActivity baseActivity, String eventName, Bundle detailBundle) {
        if (analyticsEnabled) {
            if (baseActivity instanceof BizumBaseActivity) {
                BizumBaseActivity activity = (BizumBaseActivity) baseActivity;

                FirebaseAnalytics analytics = activity.getAnalytics();

                if (analytics != null) {
                    analytics.logEvent(eventName, detailBundle);
                    Log.d(TAG, "l> Log event: " + eventName);

                    // A null bundle is sent as it is. When a bundle is present, each entry is
                    // logged with its value and runtime class, so the event's parameter types can
                    // be checked in logcat.
                    if (detailBundle != null) {
                        Set<String> keys = detailBundle.keySet();
                        for (String key : keys) {
                            Object o = detailBundle.get(key);
                            Log.d(TAG, String.format("l> detail bundle key: %s, value: %s, class: (%s)", key, String.valueOf(o), o != null ? o.getClass().getName() : "null"));
                        }
                    }
                } else {
                    Log.e(TAG, "l> Error logEvent, firebaseAnalytics is null");
                }
            } else {
                Log.e(TAG, "l> Error baseActivity are not BizumBaseActivity");
            }
        }
    }
}
