package es.obvatro.mpa.gcm;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks whether any activity of the app is resumed, so pushes and payments know if the app is
 * in the foreground.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {
    private static Foreground instance;
    private int resumed = 0;

    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public static Foreground get(Application application) {
        return init(application);
    }

    public static Foreground get() {
        if (instance == null)
            throw new IllegalStateException("Foreground is not initialised: call init() first");
        return instance;
    }

    public boolean isForeground() {
        return resumed > 0;
    }

    public boolean isBackground() {
        return !isForeground();
    }

    @Override public void onActivityResumed(Activity activity) { resumed++; }
    @Override public void onActivityPaused(Activity activity) { if (resumed > 0) resumed--; }
    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
