/*
 * Runs the unregister request behind a session check and reports each step to the fragment through
 * LiveData. unregister() turns loading on and asks SessionValidator to check the session, with
 * this object as the callback. onResult picks by the returned code whether to send the request.
 * sendUnregisterRequest then posts AuthorizationData, a ServiceError or a Throwable. Every value
 * goes out with postValue, so results may be posted from any thread.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister.survey;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.welnoria.security.core.SecurityManagerImpl;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.LoanCallback;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;

import retrofit2.Call;

public class UnregisterSurveyViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade repository;
    /**
     * Receives every handled session result, whether or not the request goes on afterwards.
     */
    private MutableLiveData<ErrorMessage> errorLiveData = new MutableLiveData<>();
    private MutableLiveData<AuthorizationData> unregisterResultLiveData = new MutableLiveData<>();

    // init //

    public UnregisterSurveyViewModel(Application application, DelegatingApiFacade banksideService) {
        super(application);
        repository = banksideService;
    }

    // public methods //

    MutableLiveData<AuthorizationData> getUnregisterResultLiveData() {
        return unregisterResultLiveData;
    }

    void unregister() {
        postLoading(true);
        SessionValidator.validateSession(this.getApplication().getApplicationContext(), repository, this);
    }

    public MutableLiveData<ErrorMessage> getErrorLiveData() {
        return errorLiveData;
    }

    // SessionValidator.SessionCallback //

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Codes 0 and 1 post the message and send the request, which clears loading when it ends.
        // Codes 2 to 7 post the message and clear loading here. Any other code posts nothing.
        switch (errorMessage.getCode()) {
            // Códigos que permiten continuar con la baja
            case 0:
            case 1:
                this.errorLiveData.postValue(errorMessage);
                sendUnregisterRequest();
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                this.errorLiveData.postValue(errorMessage);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // errorData comes from the base view model. The fragment passes it to the activity's error
        // handling and clears its pending flag.
        this.errorData.postValue(t);
    }

    // private methods //

    private void sendUnregisterRequest() {
        String uuid = SecurityManagerImpl.getUUID();

        // Each of the three callbacks clears loading, and each outcome goes to a different
        // LiveData: data to unregisterResultLiveData, a service error to resultData, and a
        // transport failure to errorData.
        this.repository.simulateUserModify("BAJA", new LoanCallback() {
            @Override
            public void onSuccess(AuthorizationData data) {
                unregisterResultLiveData.postValue(data);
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
        }, uuid);
    }

}
