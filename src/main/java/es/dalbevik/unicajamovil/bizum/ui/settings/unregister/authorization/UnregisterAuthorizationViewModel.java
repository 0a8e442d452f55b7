/*
 * Holds the state of the unregister signature step. postRequest wraps two strings in a Link and
 * sets requestEvent; the signatureState mapping reacts by calling TransferActions.signTransfer
 * with them. startAuthorization turns loading on and checks the session with this object as the
 * callback. For codes 0 and 1, onResult then calls unregister with the stored coordinate and
 * security key. modifyUser reports success through resultEvent and problems through the base
 * class's resultData and errorData, turning loading off in each callback.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.unregister.authorization;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ProductCallback;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class UnregisterAuthorizationViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private final String TAG = UnregisterAuthorizationViewModel.class.getSimpleName();

    private MutableLiveData<ErrorMessage> statusEvent = new MutableLiveData<>();
    private MutableLiveData<TransferNotice> resultEvent = new MutableLiveData<>();

    /**
     * Filled by setCredentials just before startAuthorization and read back in onResult, after the
     * asynchronous session check.
     */
    private MutableLiveData<String> coordinate = new MutableLiveData<>();
    private MutableLiveData<String> securityKey = new MutableLiveData<>();
    private DelegatingApiFacade repository;
    /**
     * Source of the signatureState mapping; each setValue re-runs signTransfer while
     * signatureState has an active observer.
     */
    private MutableLiveData<Link> requestEvent = new MutableLiveData<>();
    private LiveData<Title> signatureState;
    private TransferActions sender = null;


    public UnregisterAuthorizationViewModel(Application application, DelegatingApiFacade apiFacade) {
        super(application);
        repository = apiFacade;
        sender = new TransferActionsImpl(getApplication());
        // The map function is used for its side effect: it hands the Link's title and url, the
        // signatureState LiveData and resultData to signTransfer, then emits null. The lambda runs
        // only after the constructor has assigned signatureState, so the self-reference is set by
        // then.
        signatureState = Transformations.map(requestEvent, link -> {
            sender.signTransfer(link.getTitle(), link.getUrl(), signatureState, getResultData());
            return null;
        });
    }

    public MutableLiveData<TransferNotice> getResult() {
        return resultEvent;
    }

    public MutableLiveData<ErrorMessage> getStatus() {
        return statusEvent;
    }

    public LiveData<Title> getSignatureState() {
        return signatureState;
    }

    void startAuthorization() {
        // Loading goes on before the asynchronous check. Codes 2 to 7 turn it off in onResult;
        // codes 0 and 1 leave it on until a modifyUser callback answers.
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    private void unregister(String coordint, String signstrng) {
        // Each callback feeds a stream the fragment observes: success reaches showSuccessMessage,
        // onError reaches the fragment's handleError, and onFailure reaches the activity's
        // handleError.
        repository.modifyUser("BAJA", null, null, coordint, signstrng, new ProductCallback() {

            @Override
            public void onSuccess(TransferNotice transferNotice) {
                Log.i(TAG, "l> onModifyUserSuccess");
                resultEvent.postValue(transferNotice);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError serviceError) {
                Log.i(TAG, "l> onModifyUserUnsuccess");
                postLoading(false);
                resultData.postValue(serviceError);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                Log.i(TAG, "l> onModifyUserFailure");
                errorData.postValue(t);
                postLoading(false);
            }

        });

    }

    /**
     * setValue has to run on the main thread; the fragment calls this from the authorize button's
     * click listener.
     */
    void setCredentials(String text, String text1) {
        coordinate.setValue(text);
        securityKey.setValue(text1);
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Same split as UnregisterViewModel: codes 0 and 1 post the status and continue to
        // unregister, codes 2 to 7 post it and stop loading, and any other code posts nothing.
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                statusEvent.postValue(errorMessage);
                unregister(coordinate.getValue(), securityKey.getValue());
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

    /**
     * Callers pass the security key as title and the operation number as operationNumber.
     */
    public void postRequest(String title, String operationNumber) {
        Link link = new Link();
        link.setTitle(title);
        link.setUrl(operationNumber);
        // setValue has to run on the main thread; the value triggers signTransfer only once
        // signatureState is observed.
        requestEvent.setValue(link);
    }
}
