/*
 * Drives the authorization flow behind the NFC form: a session check first, then either device
 * registration or a device PIN reset, with progress reported through LiveData the fragment
 * observes. startRegistration and startSignature store the coordinate and security code, record
 * which action is pending, and call SessionValidator; onResult then resumes that action.
 * Registration continues through addDevice and then MPApplication.registerToCMS, whose success
 * callback starts a 12-second timer that enables retry; scheduleRetry can replace that timer with
 * a 6-second one. Form validation and the credentials-to-signature mapping run apart from this
 * chain.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.authorization;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import es.obvatro.mpa.MPApplication;
import es.obvatro.mpa.cms.CMSRegistrationListener;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.common.util.AppPreferences;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;
import es.dalbevik.unicajamovil.card.model.CardDetail;
import es.dalbevik.unicajamovil.bizum.domain.model.card.PinResetResult;
import es.dalbevik.unicajamovil.card.model.filter.PaymentReceipt;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ContactCallback;
import es.dalbevik.unicajamovil.service.api.remote.callback.CardDetailCallback;
import retrofit2.Call;

public class NFCAuthorizationViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback, CMSRegistrationListener {

    /**
     * Tag shared by every log line in this class.
     */
    private static final String TAG = "n";
    /**
     * Both values are overwritten by each start call and read later by the request methods, so a
     * request always sends the values from the most recent start.
     */
    private String coordinate = "";
    private String securityCode = "";
    private DelegatingApiFacade nfcSignService;
    // 0: registro del dispositivo, 1: firma
    private int pendingAction;
    private TransferActions authorizationUseCase = null;
    /**
     * Carries session-validation results from onResult to the fragment.
     */
    private MutableLiveData<ErrorMessage> eventLiveData = new MutableLiveData<>();
    private LiveData<Title> signatureLiveData;
    /**
     * Created only in onCMSRegistered, so it stays null until the first CMS success; scheduleRetry
     * checks for that.
     */
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    private MutableLiveData<Boolean> formValid = new MutableLiveData<>();
    private MutableLiveData<Boolean> retryEnabled = new MutableLiveData<>();
    private MutableLiveData<Boolean> authorized = new MutableLiveData<>();
    private MutableLiveData<Link> credentials = new MutableLiveData<>();
    /**
     * True from onCMSRegistered until the timeout fires or scheduleRetry runs. It is the gate that
     * makes scheduleRetry act at most once per CMS success.
     */
    private boolean waitingCms;

    public NFCAuthorizationViewModel(Application application, DelegatingApiFacade nfcSignService) {
        super(application);

        // Timeout branch: it clears waitingCms so a later scheduleRetry does nothing, stops the
        // spinner and lets the user retry.
        timeoutRunnable = () -> {
            waitingCms = false;
            Log.d(TAG, "l>* Ejecutamos el Runnable");
            postLoading(false);
            retryEnabled.postValue(true);
        };
        waitingCms = false;
        this.nfcSignService = nfcSignService;

        authorizationUseCase = new TransferActionsImpl(getApplication());
        // Transformations.map only runs its function while signatureLiveData has an active
        // observer. Posting credentials therefore triggers signTransfer only once
        // getSignatureLiveData() is being observed, and the mapped value itself is null.
        signatureLiveData = Transformations.map(credentials, input -> {
            authorizationUseCase.signTransfer(input.getTitle(), input.getUrl(), signatureLiveData, getMessage());
            return null;
        });
    }

    /**
     * Signature path. Success posts authorized=true. A service error stops loading and goes to
     * resultData, and a transport failure stops loading and goes to errorData.
     */
    private void requestSignature() {
        //Hacer peticion al service api correspondiente
        postLoading(true);
        this.nfcSignService.resetDevicePin(coordinate, securityCode, new ContactCallback() {
            @Override
            public void onSuccess(PinResetResult messageDeviceModel) {
                authorized.postValue(true);

            }

            @Override
            public void onError(ServiceError serviceError) {
                postLoading(false);
                resultData.postValue(serviceError);

            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                postLoading(false);
                errorData.postValue(throwable);
            }
        });
    }

    /**
     * Registration path. A form result is handed to registerDevice, which starts CMS registration,
     * so loading stays on here and the CMS callbacks decide when it ends. Errors are routed the
     * same way as in requestSignature.
     */
    private void requestDeviceRegistration() {
        //Hacer peticion al service api correspondiente
        postLoading(true);
        this.nfcSignService.addDevice(coordinate, securityCode, new CardDetailCallback() {
            @Override
            public void onFormResult(CardDetail cardDetail) {
                registerDevice(cardDetail);
            }

            @Override
            public void onCommonResult(ServiceError serviceError) {

                postLoading(false);
                resultData.postValue(serviceError);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                postLoading(false);
                errorData.postValue(throwable);
            }
        });

    }

    public MutableLiveData<Boolean> getFormValid() {
        return formValid;
    }

    public MutableLiveData<Boolean> getRetryEnabled() {
        return retryEnabled;
    }

    public MutableLiveData<Boolean> getAuthorized() {
        return authorized;
    }

    public MutableLiveData<ErrorMessage> getEventLiveData() {
        return eventLiveData;
    }

    public LiveData<Title> getSignatureLiveData() {
        return signatureLiveData;
    }

    /**
     * Acts only while waiting on CMS: it cancels the 12-second timeout, then after 6000 ms stops
     * loading and enables retry. Example: CMS success at t=0 and scheduleRetry at t=3 s means
     * retry is enabled at t=9 s instead of t=12 s. If the timeout has already fired, the call does
     * nothing.
     */
    public void scheduleRetry() {
        if (waitingCms) {
            waitingCms = false;
            if (timeoutHandler != null) {
                // Cancelar el temporizador para evitar volver a setear enableRetry
                Log.d(TAG, "l>* Cancelamos el Runnable");
                timeoutHandler.removeCallbacks(timeoutRunnable);
            }

            // A Handler built with no arguments uses the calling thread's Looper, so this must be
            // called on a thread that has one.
            Handler mHandler = new Handler();
            mHandler.postDelayed(() -> {
                postLoading(false);
                retryEnabled.postValue(true);
            }, 6000);
        }
    }

    @Override
    public void onCMSRegisterError(String s) {

        Log.d(TAG, "l> onCMSRegisterError: message: " + s);
        postLoading(false);
        retryEnabled.postValue( false);
    }

    @Override
    public void onCMSRegistered() {
        Log.d(TAG, "l> onCMSRegistered OK");
        postLoading(true);
        waitingCms = true;
        timeoutHandler = new Handler();
        timeoutHandler.postDelayed(timeoutRunnable, 12000);

    }

    /**
     * Common entry for both start methods. Loading starts before the session check, which answers
     * through onResult or onError.
     */
    void startNfcSign(int pendingAction) {
        postLoading(true);
        this.pendingAction = pendingAction;
        SessionValidator.validateSession(getApplication().getApplicationContext(), nfcSignService, this);
    }

    public void startRegistration(String coordinate, String securityCode) {
        this.coordinate = coordinate;
        this.securityCode = securityCode;
        startNfcSign(0);
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Codes 0 and 1 forward the event and run the pending request. Codes 2 to 7 forward the
        // event and stop loading. Any other code is ignored, so loading stays on.
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                // Se continúa con la petición pendiente
                eventLiveData.postValue(errorMessage);
                // A pendingAction other than 0 or 1 sends no request.
                if (pendingAction == 0) {
                    requestDeviceRegistration();
                } else if (pendingAction == 1) {
                    requestSignature();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                eventLiveData.postValue(errorMessage);
                postLoading(false);

                break;
            default:
                break;
        }
    }

    /**
     * Uses setValue, which LiveData allows only on the main thread. The new Link feeds the
     * signatureLiveData mapping.
     */
    public void postCredentials(String title, String url) {
        Link link = new Link();
        link.setTitle(title);
        link.setUrl(url);
        credentials.setValue(link);
    }


    @Override
    public void onError(Call call, Throwable throwable) {
        this.errorData.postValue(throwable);
    }

    public void startSignature(String coordinate, String securityCode) {
        this.coordinate = coordinate;
        this.securityCode = securityCode;
        startNfcSign(1);
    }


    /**
     * Passes the card detail's getDetail() and getLabel() as the two registerToCMS arguments, with
     * this view model as listener, so onCMSRegistered or onCMSRegisterError follows.
     */
    private void registerDevice(CardDetail nfcSignDeviceModel) {
        Log.d(TAG, "l> *registerDevice: MPApplication.registerToCMS(nfcSignDeviceModel.getPhone()="+nfcSignDeviceModel.getDetail()+" nfcSignDeviceModel.getCmsMpaActv()=***" + " nfcSignDeviceModel.getCmsMpaId()="+ nfcSignDeviceModel.getValue());
        MPApplication.registerToCMS(nfcSignDeviceModel.getDetail(), nfcSignDeviceModel.getLabel(), this);
    }

    /**
     * Saves only when the item exists and both label and code are non-empty, so one stored value
     * is never replaced without the other. The label is stored as the NFC user and the code as the
     * NFC contract.
     */
    public void saveCmsRegistration(TransactionList item) {
        // Guarda el usuario y el contrato NFC
        if (null != item && null != item.getLabel() && !item.getLabel().isEmpty() && null != item.getCode() && !item.getCode().isEmpty()) {
            AppPreferences prefs = AppPreferences.getInstance(getApplication().getApplicationContext());
            prefs.setNfcUser(item.getLabel());
            prefs.setNfcContract(item.getCode());
        }
    }

    /**
     * A date field of "02" (any case) requires both inputs; otherwise only the coordinate is
     * checked. The code field, which must parse as an integer, gives the exact coordinate length.
     * Example: with code "4" and date "02", coordinate "1234" and key "" is invalid, while "1234"
     * and "9" is valid. With date "01", "1234" alone is valid.
     */
    public void validateForm(String coordinateCode, String sigKeyCode, PaymentReceipt simplePaymentObject) {

        if (simplePaymentObject.getDate().equalsIgnoreCase("02")) {
            if (coordinateCode.length() == Integer.parseInt(simplePaymentObject.getCode()) && sigKeyCode.length() > 0) {
                formValid.postValue( true);
            } else {
                formValid.postValue( false);
            }

        } else {
            if (coordinateCode.length() == Integer.parseInt(simplePaymentObject.getCode())) {
                formValid.postValue( true);
            } else {
                formValid.postValue( false);
            }
        }

    }
}
