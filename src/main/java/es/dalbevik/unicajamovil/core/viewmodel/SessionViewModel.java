package es.dalbevik.unicajamovil.core.viewmodel;

import android.app.Application;
import android.content.Context;

import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.common.viewmodel.LoadableViewModel;
import es.dalbevik.unicajamovil.repository.NotificationRepository;

public class SessionViewModel extends LoadableViewModel {

    private NotificationRepository repository = null;

    public SessionViewModel(Application application) {
        super(application);
        repository = new NotificationRepository();
    }

    /**
     * Registers the stored push token for the given user, if one is registered.
     */
    public void requestSession(String user) {
        if (user != null) {
            final AppPreferences preferences = AppPreferences.getInstance((Context) getApplication());
            if (preferences.isFirebaseTokenRegistered()) {
                repository.registerDevice(preferences.getFirebaseToken(),
                        user, getApplication().getApplicationContext());
            }
        }
    }

    public void submitCredentials(String user, String password) {

        repository.notifyOpening(user, password);
    }

}
