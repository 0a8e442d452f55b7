/*
 * Triggers a session refresh when the app comes back after being paused and then stopped. A pause
 * followed by a stop, as when the app goes to the background, marks a refresh pending, and the
 * next resumed activity consumes it. A create or start in between, as when one activity opens
 * another, clears the paused flag, so the old activity's stop does not count.
 */
package es.dalbevik.unicajamovil.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import es.dalbevik.unicajamovil.common.views.activities.SessionActivity;

public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private boolean paused = false;
    private boolean refreshPending = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        paused = false;
    }

    @Override
    public void onActivityDestroyed(Activity activity) { }

    @Override
    public void onActivityPaused(Activity activity) {
        paused = true;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (refreshPending) {
            if (activity instanceof SessionActivity) {
                ((SessionActivity) activity).refreshSession();
            }
            // The flag is cleared even when the resumed activity is not a SessionActivity, so that
            // refresh is dropped, not deferred.
            refreshPending = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) { }

    @Override
    public void onActivityStarted(Activity activity) {
        paused = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (paused) {
            refreshPending = true;
            paused = false;
        }
    }
}
