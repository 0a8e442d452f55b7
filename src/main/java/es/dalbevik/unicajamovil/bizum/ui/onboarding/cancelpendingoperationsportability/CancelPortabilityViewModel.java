/*
 * Activates portability for a stored user id once the session is confirmed. setNewUserId must run
 * first, on the main thread because it uses setValue. refreshData then starts the session check,
 * and onResult with code 0 or 1 sends the id to addPortabilityUser. The reply lands in
 * activeUserResult or in the inherited result and error LiveData, and each reply path clears
 * loading.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.cancelpendingoperationsportability;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.AccountDetailCallback;
import es.dalbevik.unicajamovil.bizum.domain.model.user.AccountDetailResult;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class CancelPortabilityViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    private final String tag = CancelPortabilityViewModel.class.getSimpleName();

    private MutableLiveData<ErrorMessage> events = new MutableLiveData<>();
    private DelegatingApiFacade bizumRepository;
    private MutableLiveData<AccountDetailResult> activeUserResult = new MutableLiveData<>();
    /**
     * Held in LiveData and read back with getValue when the session result arrives.
     */
    private MutableLiveData<String> newUserId = new MutableLiveData<>();

    public CancelPortabilityViewModel(Application application, DelegatingApiFacade bizumRepository) {
        super(application);
        this.bizumRepository = bizumRepository;
    }

    /**
     * Only starts the session check and does not post loading; the outcome arrives in onResult or
     * onError.
     */
    public void refreshData() {
        SessionValidator.validateSession(getApplication().getApplicationContext(), bizumRepository, this);
    }

    public MutableLiveData<AccountDetailResult> getActiveUserResult() {
        return activeUserResult;
    }

    public MutableLiveData<ErrorMessage> getEvents() {
        return events;
    }

    private void activatePortability(String userId) {
        bizumRepository.addPortabilityUser(userId, new AccountDetailCallback() {
            @Override
            public void onSuccess(AccountDetailResult result) {
                Log.i(tag, "l> onActivePortabilityNewUserBizumSuccess");
                activeUserResult.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                Log.i(tag, "l> onActivePortabilityNewUserBizumUnsuccess");
                postLoading(false);
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(tag, "l> onActivePortabilityNewUserBizumFailure");
                postLoading(false);
                errorData.postValue(t);
            }

        });
    }

    @Override
    public void onResult(ErrorMessage msg) {
        // codes 0 and 1 let the request go on; 2 to 7 only report the event
        switch (msg.getCode()) {
            case 0:
            case 1:
                events.postValue(msg);
                // A null id, when setNewUserId was never called or was given null, is passed on as
                // it is.
                activatePortability(newUserId.getValue());
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                events.postValue(msg);
                postLoading(false);
                // Codes outside 0 to 7 match no case and change nothing.
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // Posts the throwable only and leaves loading unchanged.
        errorData.postValue(t);
    }

    void setNewUserId(String userId) {
        this.newUserId.setValue(userId);
    }
}
