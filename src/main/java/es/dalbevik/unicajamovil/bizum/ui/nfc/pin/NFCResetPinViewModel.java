/*
 * Runs the NFC PIN steps behind a session check. runStep stores a step and asks SessionValidator
 * to validate; onResult then fetches the key, fetches session info or submits the PIN for step 0,
 * 1 or 2. encryptPin RSA-encrypts the PIN with the fetched key into encryptedPin, and submitPin
 * sends it with cmsId through simulateAddDevice. Session events, session info and the CardSlotC
 * result are LiveData held here, while loading, service errors and throwables come from the base
 * class. A failed encryption posts its own error, and submitPin then returns silently.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pin;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumSimpleListener;
import es.dalbevik.unicajamovil.api.callback.ChargeCallback;
import es.dalbevik.unicajamovil.api.callback.StatementCallback;
import es.dalbevik.unicajamovil.bizum.helpers.RsaEncrypter;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.card.model.CardSlotC;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;

import java.io.IOException;
import java.security.GeneralSecurityException;

import retrofit2.Call;

public class NFCResetPinViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private static final String TAG = "u";

    /**
     * Step saved by runStep and used by onResult once the session check answers. Only 0, 1 and 2
     * trigger work.
     */
    private int step;
    private String cmsId = "";
    /**
     * Set only by encryptPin. It stays empty until encryption succeeds and is reset to empty when
     * encryption fails.
     */
    private String encryptedPin = "";
    /**
     * Key response from step 0. encryptPin parses an empty string instead while this is still
     * null.
     */
    private ReferenceData cipherKey;

    /**
     * Stored for the screen so they survive view recreation. This class never reads them itself.
     */
    private boolean navigationPending = false;
    private boolean resultDelivered = false;

    private DelegatingApiFacade repository;

    private MutableLiveData<ErrorMessage> events = new MutableLiveData<>();
    private MutableLiveData<CardSlotC> pinResult = new MutableLiveData<>();
    private MutableLiveData<TransactionList> sessionInfo = new MutableLiveData<>();

    public NFCResetPinViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
    }

    public MutableLiveData<CardSlotC> getPinResult() {
        return pinResult;
    }

    public void setNavigationPending(boolean navigationPending) {
        this.navigationPending = navigationPending;
    }

    public void setResultDelivered(boolean resultDelivered) {
        this.resultDelivered = resultDelivered;
    }

    public boolean isNavigationPending() {
        return navigationPending;
    }

    public boolean isResultDelivered() {
        return resultDelivered;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }

    public MutableLiveData<ErrorMessage> getEvents() {
        return this.events;
    }

    /**
     * Step 0 keeps the response in cipherKey for later encryption. Every path clears loading, and
     * errors are split between resultData for service errors and errorData for throwables.
     */
    private void fetchKey() {
        postLoading(true);
        repository.getAsymmetricKey(new StatementCallback() {
            @Override
            public void onSuccess(ReferenceData responseData) {
                cipherKey = responseData;
                NFCResetPinViewModel.this.postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                NFCResetPinViewModel.this.postLoading(false);
                NFCResetPinViewModel.this.resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                NFCResetPinViewModel.this.postLoading(false);
                NFCResetPinViewModel.this.errorData.postValue(throwable);
            }
        });
    }

    /**
     * Step 1 posts the profile to sessionInfo for the screen to use. Errors clear loading and are
     * posted as in fetchKey.
     */
    private void fetchSessionInfo() {
        postLoading(true);
        repository.getUserProfile(new ChargeCallback() {
            @Override
            public void onSuccess(TransactionList transactionList) {
                sessionInfo.postValue(transactionList);
            }

            @Override
            public void onError(ServiceError error) {
                NFCResetPinViewModel.this.postLoading(false);
                NFCResetPinViewModel.this.resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                NFCResetPinViewModel.this.postLoading(false);
                NFCResetPinViewModel.this.errorData.postValue(throwable);
            }
        });
    }

    public MutableLiveData<TransactionList> getSessionInfo() {
        return sessionInfo;
    }

    private void submitPin() {
        // encryptPin has already reported why there is no encrypted PIN to send.
        if (encryptedPin == null || encryptedPin.isEmpty()) return;
        postLoading(true);
        // On success the CardSlotC result goes to pinResult after loading is cleared.
        repository.simulateAddDevice(cmsId, encryptedPin, new BizumSimpleListener() {
            @Override
            public void onSuccess(CardSlotC result) {
                NFCResetPinViewModel.this.postLoading(false);
                pinResult.postValue(result);
            }

            @Override
            public void onError(ServiceError error) {
                NFCResetPinViewModel.this.postLoading(false);
                NFCResetPinViewModel.this.resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                NFCResetPinViewModel.this.postLoading(false);
                NFCResetPinViewModel.this.errorData.postValue(throwable);
            }
        });
    }

    // The step runs once the session check reports back in onResult
    void runStep(int step) {
        this.step = step;
        // Passes this as the callback, so the saved step runs later from onResult or is dropped
        // through onError.
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Example: after runStep(0), code 0 posts the message to events and then calls fetchKey.
        // Codes 2 to 7 post the message and clear loading without running the step, and other
        // codes do nothing.
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                events.postValue(errorMessage);
                if (step == 0) {
                    fetchKey();
                } else if (step == 1) {
                    fetchSessionInfo();
                } else if (step == 2 ) {
                    submitPin();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                events.postValue(errorMessage);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    /**
     * A failed session check reports only to errorData, and the pending step is not run.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

    /**
     * If no key has been fetched yet, an empty string is passed to parsePublicKey. Any I/O or
     * security failure is logged, posted to errorData and resets encryptedPin to empty rather
     * than keeping an earlier value.
     */
    public void encryptPin(String pin) {
        try {
            encryptedPin = RsaEncrypter.encrypt(
                    pin,
                    RsaEncrypter.parsePublicKey(cipherKey != null ? cipherKey.getPublicKey() : ""));
        } catch (IOException | GeneralSecurityException e) {
            Log.e(TAG,"l> Problemas con el cifrado del pin: " + e.getMessage());
            e.printStackTrace();
            encryptedPin = "";
            errorData.postValue(e);
        }
    }

}
