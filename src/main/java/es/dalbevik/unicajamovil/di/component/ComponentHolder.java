/*
 * Keeps one process-wide holder that caches the AppComponent fetched for an activity until
 * clearComponent drops it.
 */
package es.dalbevik.unicajamovil.di.component;

import androidx.fragment.app.FragmentActivity;

import es.dalbevik.unicajamovil.common.ViewModels;

public class ComponentHolder {
    private static volatile ComponentHolder instance = new ComponentHolder();
    private AppComponent component;

    public static ComponentHolder getInstance() {
        if (instance == null) {
            instance = new ComponentHolder();
        }

        return instance;
    }

    /**
     * The activity is used only when no component is cached, so later calls return the same
     * component even for a different activity.
     */
    public AppComponent getComponent(FragmentActivity activity) {
        if (component == null) {
            component = ViewModels.getActivityViewModel(activity, AppComponent.class);
        }

        return component;
    }

    public void clearComponent() {
        component = null;
    }
}
