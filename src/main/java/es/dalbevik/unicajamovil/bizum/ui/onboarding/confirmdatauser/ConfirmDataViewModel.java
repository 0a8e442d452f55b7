/*
 * Loads the user's account list for the confirm-data screen and runs a session check on request.
 * The constructor starts the first load at once. configurePin asks the session validator to check
 * the session, with this object as the callback. Codes 0 and 1 in onResult trigger a second load.
 * Each load posts loading true, then posts the list to userDataLiveData, a ServiceError to
 * resultData or a Throwable to errorData, and posts loading false on every outcome.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.confirmdatauser;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumStatusListener;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;

import retrofit2.Call;

public class ConfirmDataViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    private DelegatingApiFacade repository;
    private MutableLiveData<ErrorMessage> uiEvents = new MutableLiveData<>();

    private MutableLiveData<AccountList> userDataLiveData = new MutableLiveData<>();

    public ConfirmDataViewModel(@NonNull Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;

        // Loading starts during construction, before any observer is attached; LiveData keeps the
        // last posted value, so a later observer still receives it.
        loadUserData();
    }

    /**
     * Results arrive later through onResult or onError.
     */
    void configurePin() {
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    public void loadUserData() {
        postLoading(true);
        repository.getAccountList(new BizumStatusListener() {

            @Override
            public void onSuccess(AccountList result) {
                userDataLiveData.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }

    public MutableLiveData<AccountList> getUserDataLiveData() {
        return userDataLiveData;
    }

    public MutableLiveData<ErrorMessage> getUiEvents() {
        return uiEvents;
    }

    @Override
    public void onResult(ErrorMessage error) {
        // Codes 0 and 1 post the event and reload the accounts; codes 2 to 7 post the event and
        // clear loading; other codes post nothing.
        switch (error.getCode()) {
            case 0:
            case 1:
                uiEvents.postValue(error);
                loadUserData();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                uiEvents.postValue(error);
                postLoading(false);
                break;
        }
    }

    /**
     * A failed session check only reaches errorData and leaves the loading state unchanged.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }
}
