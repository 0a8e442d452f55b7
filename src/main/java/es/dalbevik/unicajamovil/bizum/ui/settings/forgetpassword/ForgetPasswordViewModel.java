package es.dalbevik.unicajamovil.bizum.ui.settings.forgetpassword;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.welnoria.security.core.SecurityManagerImpl;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.LoanCallback;
import es.dalbevik.unicajamovil.api.callback.StatementCallback;
import es.dalbevik.unicajamovil.bizum.domain.model.authorization.AuthorizationData;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

/**
 * View model which can handle error messages received from the API calls.
 */
public class ForgetPasswordViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    //Live data with the session validation results
    private MutableLiveData<ErrorMessage> eventLiveData = new MutableLiveData<>();
    private DelegatingApiFacade apiService;
    /**
     * Chooses what follows a successful session check: true fetches the public key, false requests
     * the PIN modification. Each start call overwrites it.
     */
    private boolean resetMode = false;
    private MutableLiveData<AuthorizationData> verifyLiveData = new MutableLiveData<>();
    private MutableLiveData<ReferenceData> keyLiveData = new MutableLiveData<>();

    /**
     * Constructor of this class
     *
     * @param application Application instance
     * @param apiService  Api service for requests
     */
    public ForgetPasswordViewModel(Application application, DelegatingApiFacade apiService) {
        super(application);
        this.apiService = apiService;
    }

    /**
     * Method to request the pin modification
     */
    private void requestPinModification() {
        // Loading turns on here and is turned off on every callback path. Success posts to
        // verifyLiveData, a service error to resultData and a transport failure to errorData.
        postLoading(true);
        String service = "MODF";

        String indDelegated = SecurityManagerImpl.getUUID();

        apiService.simulateUserModify(service, new LoanCallback() {
            @Override
            public void onSuccess(AuthorizationData authorization) {
                verifyLiveData.postValue(authorization);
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
        }, indDelegated);
    }

    /**
     * Method to fetch the public key
     */
    private void fetchPublicKey() {
        // Same loading pattern as requestPinModification. The key goes to keyLiveData, which the
        // fragment stores for encrypting the PIN.
        postLoading(true);
        apiService.getAsymmetricKey(new StatementCallback() {
            @Override
            public void onSuccess(ReferenceData referenceData) {
                keyLiveData.postValue(referenceData);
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

    /**
     * Method to retrieve the live data to send the public key
     */
    MutableLiveData<ReferenceData> getKeyLiveData() {
        return this.keyLiveData;
    }

    /**
     * Method to retrieve the LiveData
     *
     * @return The Live Data
     */
    public MutableLiveData<ErrorMessage> getEventLiveData() {
        return eventLiveData;
    }

    //Method to retrieve the live data to process the authorization
    MutableLiveData<AuthorizationData> getVerifyLiveData() {
        return this.verifyLiveData;
    }

    /**
     * Method that handles the session validation result
     *
     * @param response Result of the session validation
     */
    @Override
    public void onResult(final ErrorMessage response) {
        // Codes 2 to 7 are forwarded and end loading, with no request sent. Codes 0 and 1 are
        // forwarded and then start the request chosen by resetMode, which manages loading itself.
        // Any other code is ignored and loading is left as it was.
        switch (response.getCode()) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                eventLiveData.postValue(response);
                postLoading(false);
                break;
            case 1:
            case 0:
                eventLiveData.postValue(response);
                if (resetMode) {
                    fetchPublicKey();
                } else {
                    requestPinModification();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Method to validate the session and then run the request for the given mode
     *
     * @param resetMode true to fetch the public key, false to request the pin modification
     */
    void start(boolean resetMode) {
        this.resetMode = resetMode;
        // Nothing is requested directly. The next step runs from onResult once the session check
        // answers, or failures arrive through onError.
        SessionValidator.validateSession(getApplication().getApplicationContext(), apiService, this);
    }

    @Override
    public void onError(Call call, Throwable t) {
        // Session validation failures reach the fragment through errorData, which also clears its
        // waiting flag.
        this.errorData.postValue(t);
    }
}
