package es.dalbevik.unicajamovil.bizum.ui.onboarding.selectaccount;

import android.app.Application;

import androidx.annotation.NonNull;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;

/**
 * ViewModel for the account selection step of the onboarding.
 */
public class SelectAccountViewModel extends BizumBaseViewModel {

    /**
     * Builds the view model with the application required by the base class.
     *
     * @param application running application instance
     */
    public SelectAccountViewModel(@NonNull Application application) {
        // Keeps no state of its own; the account choice lives in the onboarding activity's view
        // model.
        super(application);
    }
}
