/*
 * Backs the activation success screen. activate hands a session check to SessionValidator with
 * this object as the callback. onResult posts each code from 0 to 7 to events, and for codes 0 and
 * 1 it also looks up the Bizum user through the DelegatingApiFacade. The lookup result goes to
 * userQuery, service errors to resultData and transport failures to errorData, and loading is
 * cleared in each case. postValue is used throughout, which works from any thread.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.activationsuccess;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class ActivationNewUserBizumViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private MutableLiveData<ErrorMessage> events;
    private MutableLiveData<BizumUserQuery> userQuery;
    private DelegatingApiFacade activationService;

    public ActivationNewUserBizumViewModel(Application application, DelegatingApiFacade apiService) {
        super(application);

        events = new MutableLiveData<>();
        userQuery = new MutableLiveData<>();
        activationService = apiService;
    }

    public void activate() {
        // Passes the application context, so the check holds no activity reference.
        SessionValidator.validateSession(getApplication().getApplicationContext(), activationService, this);
    }

    public void loadUserQuery() {
        this.activationService.getBizumUser(new TransferCallback() {
            @Override
            public void onSuccess(BizumUserQuery response) {
                userQuery.postValue(response);
                // The value is posted before loading is cleared.
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    public MutableLiveData<BizumUserQuery> getUserQuery() {
        return userQuery;
    }

    public MutableLiveData<ErrorMessage> getEvents() {
        return events;
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Example: code 1 posts the event and starts the lookup, leaving loading on until its
        // callback. Code 4 posts the event and clears loading. Any code outside 0 to 7 does
        // nothing, so loading stays as the caller left it.
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                events.postValue(errorMessage);
                loadUserQuery();
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                events.postValue(errorMessage);
                postLoading(false);
        }
    }

    @Override
    public void onError(Call call, Throwable error) {
        // A failed session check reaches errorData only; loading is left unchanged here.
        this.errorData.postValue(error);
    }
}
