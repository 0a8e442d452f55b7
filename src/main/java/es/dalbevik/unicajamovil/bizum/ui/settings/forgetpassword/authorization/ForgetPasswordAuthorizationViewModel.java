/*
 * Keeps the PIN, coordinate and security key for one authorization and submits them as a user
 * modification once the session checks out. requestNewSecurityKey starts SessionValidator with
 * this object as the callback, and onResult then either calls modifyUser with the stored values or
 * stops loading. Separately, each Link posted through updateModifyUserRequest reaches
 * TransferActions.signTransfer through the map behind modifyUserState, which runs only while that
 * LiveData is observed. Outcomes return through modifyUserResult, the base class's resultData and
 * errorData, uiEvent and the loading state.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword.authorization;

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
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;

import retrofit2.Call;

public class ForgetPasswordAuthorizationViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private final String TAG = ForgetPasswordAuthorizationViewModel.class.getSimpleName();
    private DelegatingApiFacade authorizationRepository;

    /**
     * Session check results, forwarded for every code from 0 to 7.
     */
    private MutableLiveData<ErrorMessage> uiEvent = new MutableLiveData<>();
    private MutableLiveData<TransferNotice> modifyUserResult = new MutableLiveData<>();
    /**
     * Filled by setOperationData and read in onResult; they keep their last values between
     * attempts.
     */
    private MutableLiveData<String> pinData = new MutableLiveData<>();
    private MutableLiveData<String> coordinateData = new MutableLiveData<>();
    private MutableLiveData<String> securityKeyData = new MutableLiveData<>();
    private MutableLiveData<Link> modifyUserRequest = new MutableLiveData<>();
    /**
     * Mapped from modifyUserRequest; its values are always null, so it only signals that
     * signTransfer was started.
     */
    private LiveData<Title> modifyUserState;
    private TransferActions transferActions = null;


    public MutableLiveData<TransferNotice> getModifyUserResult() {
        return modifyUserResult;
    }


    public MutableLiveData<ErrorMessage> getUiEvent() {
        return uiEvent;
    }


    public LiveData<Title> getModifyUserState() {
        return modifyUserState;
    }

    public ForgetPasswordAuthorizationViewModel(Application application, DelegatingApiFacade authorizationRepository) {
        super(application);
        this.authorizationRepository = authorizationRepository;
        this.transferActions = new TransferActionsImpl(getApplication());

        // Transformations.map runs the lambda only while modifyUserState has an active observer,
        // and it also picks up a value set before observation began; the mapped LiveData itself
        // and resultData are handed to signTransfer.
        this.modifyUserState = Transformations.map(this.modifyUserRequest, request -> {
            this.transferActions.signTransfer(request.getTitle(), request.getUrl(), this.modifyUserState, this.getResultData());
            return null;
        });
    }

    void requestNewSecurityKey() {
        // Loading is switched on before the session check; onResult or a modifyUser callback
        // switches it off.
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), authorizationRepository, this);
    }


    private void modifyUser(String pin, String coordinate, String securityKey) {
        // The operation code and the null second argument are sent as-is; each callback posts its
        // outcome and clears loading, and postValue lets them run on any thread.
        authorizationRepository.modifyUser("MODF", null, pin, coordinate, securityKey,
                new ProductCallback() {

                    @Override
                    public void onSuccess(TransferNotice data) {
                        Log.i(TAG, "l> onModifyUserSuccess");
                        modifyUserResult.postValue(data);
                        postLoading(false);
                    }

                    @Override
                    public void onError(ServiceError data) {
                        Log.i(TAG, "l> onModifyUserUnsuccess");
                        postLoading(false);
                        resultData.postValue(data);
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Log.i(TAG, "l> onModifyUserFailure");
                        errorData.postValue(t);
                        postLoading(false);
                    }
                });
    }


    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Codes 0 and 1 forward the event and go on with the stored values; 2 to 7 forward it and
        // end loading; any other code is dropped.
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                uiEvent.postValue(errorMessage);
                modifyUser(pinData.getValue(), coordinateData.getValue(), securityKeyData.getValue());
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                uiEvent.postValue(errorMessage);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // A failure of the session call itself goes to errorData, which the fragment passes to the
        // activity's handleError.
        errorData.postValue(t);
    }

    void setOperationData(String pin, String coordinate, String securityKey) {
        // setValue must run on the main thread and stores at once, so the values are in place
        // before requestNewSecurityKey is called.
        pinData.setValue(pin);
        coordinateData.setValue(coordinate);
        securityKeyData.setValue(securityKey);
    }

    public void updateModifyUserRequest(final String title, final String url) {
        // Title and url carry whatever the caller passes; the fragment passes the authorization's
        // reference and operator code. Each call emits a new Link, so posting the same pair twice
        // signs it twice while observed.
        Link model = new Link();
        model.setTitle(title);
        model.setUrl(url);
        modifyUserRequest.setValue(model);
    }

}
