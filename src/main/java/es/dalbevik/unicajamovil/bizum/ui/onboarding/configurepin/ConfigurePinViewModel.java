/*
 * Checks the session and then loads one of three kinds of data for the PIN setup step. A caller
 * may set loadModifiedData, then calls configurePin, which stores loadAccounts and starts the
 * session check with this object as the callback. The check reports back through onResult or
 * onError. On codes 0 and 1, onResult runs exactly one fetch. Each fetch posts loading true, then
 * posts its result to its own LiveData, a ServiceError to resultData or a Throwable to errorData,
 * and posts loading false on every outcome.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.configurepin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import es.welnoria.security.core.SecurityManagerImpl;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.DepositCallback;
import es.dalbevik.unicajamovil.api.callback.LoanCallback;
import es.dalbevik.unicajamovil.api.callback.StatementCallback;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.bizum.domain.model.user.DepositResult;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;

import retrofit2.Call;

public class ConfigurePinViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade bizumService;
    private MutableLiveData<ErrorMessage> uiEvents = new MutableLiveData<>();
    /**
     * Overwritten by every configurePin call and, when true, takes priority over loadModifiedData
     * in onResult.
     */
    private boolean loadAccounts = false;
    /**
     * Changed only through setLoadModifiedData and kept across calls, so it must be set before
     * configurePin for the next session result to see it.
     */
    private boolean loadModifiedData = false;

    private MutableLiveData<DepositResult> userDataLiveData = new MutableLiveData<>();
    private MutableLiveData<AuthorizationData> modifiedDataLiveData = new MutableLiveData<>();
    private MutableLiveData<ReferenceData> accountsLiveData = new MutableLiveData<>();

    public ConfigurePinViewModel(@NonNull Application application, DelegatingApiFacade bizumService) {
        super(application);
        this.bizumService = bizumService;
    }

    /**
     * Nothing is fetched here: the flag is stored first because onResult reads it when the
     * asynchronous session check answers.
     */
    void configurePin(boolean loadAccounts) {
        this.loadAccounts = loadAccounts;

        SessionValidator.validateSession(getApplication().getApplicationContext(), bizumService, this);
    }

    /**
     * Loading is cleared after the value is posted on success but before the error is posted on
     * the other two paths; observers see both either way.
     */
    private void fetchAccounts() {
        postLoading(true);

        bizumService.getAsymmetricKey(new StatementCallback() {
            @Override
            public void onSuccess(ReferenceData result) {
                accountsLiveData.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    private void fetchUserData() {
        postLoading(true);
        // The UUID is read once on the calling thread and captured by the request, so each request
        // carries the value current when the fetch started.
        final String uuid = SecurityManagerImpl.getUUID();

        bizumService.simulateAddUser(new DepositCallback() {
            @Override
            public void onSuccess(DepositResult result) {
                userDataLiveData.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        }, uuid);
    }

    private void fetchModifiedData() {
        postLoading(true);

        final String uuid = SecurityManagerImpl.getUUID();

        // The literal "MODF" is passed through unchanged as the first argument, with the UUID
        // last.
        bizumService.simulateUserModify("MODF", new LoanCallback() {
            @Override
            public void onSuccess(AuthorizationData result) {
                modifiedDataLiveData.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        }, uuid);
    }

    MutableLiveData<ReferenceData> getAccountsLiveData() {
        return accountsLiveData;
    }

    MutableLiveData<DepositResult> getUserDataLiveData() {
        return userDataLiveData;
    }

    public MutableLiveData<AuthorizationData> getModifiedDataLiveData() {
        return modifiedDataLiveData;
    }

    public MutableLiveData<ErrorMessage> getUiEvents() {
        return uiEvents;
    }

    @Override
    public void onResult(ErrorMessage error) {
        // Codes 0 and 1 post the event and go on to one fetch; codes 2 to 7 post the event and
        // clear loading; any other code posts nothing and leaves loading as it was. Example:
        // loadAccounts false, loadModifiedData true and code 1 post the event and then call
        // fetchModifiedData.
        switch (error.getCode()) {
            case 0:
            case 1:
                uiEvents.postValue(error);
                // The order of the checks sets the priority: accounts, then modified data, then
                // user data as the fallback.
                if (loadAccounts) {
                    fetchAccounts();
                } else if (loadModifiedData){
                    fetchModifiedData();
                } else {
                    fetchUserData();
                }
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
     * A failed session check is only forwarded to errorData; the loading state is not touched
     * here.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

    public void setLoadModifiedData(boolean modifiedData) {
        this.loadModifiedData = modifiedData;
    }
}
