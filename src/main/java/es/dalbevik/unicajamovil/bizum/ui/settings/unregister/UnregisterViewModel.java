/*
 * Drives the unregister confirmation. startAuthorization asks SessionValidator to check the
 * session, with this object as the callback. onResult posts each status with code 0 to 7; for
 * codes 0 and 1 it then calls sendUnregister, which requests the content item for key
 * "BIZUM-GEST-001" through the API facade and posts it to resultEvent. Service errors and
 * transport failures go to the base class's resultData and errorData streams, which the fragment
 * observes.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.SimulationCallback;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class UnregisterViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    /**
     * Carries each session-check message whose code is between 0 and 7, including the ones that
     * let the request continue.
     */
    private MutableLiveData<ErrorMessage> statusEvent = new MutableLiveData<>();
    private MutableLiveData<ContentItem> resultEvent = new MutableLiveData<>();
    private DelegatingApiFacade repository;

    public UnregisterViewModel(Application application, DelegatingApiFacade apiFacade) {
        super(application);
        repository = apiFacade;
    }

    void startAuthorization() {
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    private void sendUnregister() {
        // Each callback uses postValue, so the callback may run on a background thread and its
        // values still reach observers on the main thread.
        repository.getCrossSellingTexts("BIZUM-GEST-001", new SimulationCallback() {
            @Override
            public void onSuccess(ContentItem contentItem) {
                resultEvent.postValue(contentItem);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
            }
        });
    }

    MutableLiveData<ContentItem> getResult() {
        return resultEvent;
    }

    public MutableLiveData<ErrorMessage> getStatus() {
        return statusEvent;
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // getCode is read directly, so errorMessage must not be null. The switch has no default,
        // so a code outside 0 to 7 posts nothing and leaves loading as it was.
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                statusEvent.postValue(errorMessage);
                sendUnregister();
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                statusEvent.postValue(errorMessage);
                postLoading(false);
                break;

        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }
}
