/*
 * Drives the PIN step of the NFC flow, where each backend request waits for a session check. Only
 * when the check reports back does the stored step choose between fetching the encryption key,
 * fetching session info and submitting the PIN. encryptPin RSA-encrypts the PIN with the fetched
 * key into encryptedPin, and submitPin sends it with cmsId through simulateResetDevicePin. Results
 * reach the screen through LiveData: session events, session info and the reset result are held
 * here, while loading, service errors and throwables come from the base class. The two boolean
 * flags are only stored here, and the screen reads and clears them.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.pin;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumOperationListener;
import es.dalbevik.unicajamovil.api.callback.ChargeCallback;
import es.dalbevik.unicajamovil.api.callback.StatementCallback;
import es.dalbevik.unicajamovil.bizum.helpers.RsaEncrypter;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.card.model.CardSlotA;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.bizum.domain.model.user.ReferenceData;
import es.dalbevik.unicajamovil.transfer.model.TransactionList;

import java.io.IOException;
import java.security.GeneralSecurityException;

import retrofit2.Call;

public class NFCConfigurePinViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private static final String TAG = "v";

    /**
     * Set by the last runStep call and read in onResult after the session check. 0 fetches the
     * key, 1 the session info and 2 submits the PIN; any other value runs nothing.
     */
    private int step;
    /**
     * Sent along with the PIN in submitPin. It stays empty until setCmsId is called.
     */
    private String cmsId = "";
    /**
     * Written by encryptPin. An empty value means there is nothing valid to send, and submitPin
     * checks for that before any request.
     */
    private String encryptedPin = "";
    /**
     * Holds the getAsymmetricKey response that carries the public key. It is null until fetchKey
     * succeeds.
     */
    private ReferenceData cipherKey;

    /**
     * Flags kept in the view model so they outlive the fragment's views. This class only stores
     * them and never reads them itself.
     */
    private boolean navigationPending = false;
    private boolean resultDelivered = false;

    private DelegatingApiFacade repository;

    private MutableLiveData<ErrorMessage> events = new MutableLiveData<>();
    private MutableLiveData<CardSlotA> pinResult = new MutableLiveData<>();
    private MutableLiveData<TransactionList> sessionInfo = new MutableLiveData<>();

    public NFCConfigurePinViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
    }

    public MutableLiveData<CardSlotA> getPinResult() {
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
     * Step 0 stores the key response in cipherKey for later encryptPin calls. Service errors go to
     * resultData and transport failures to errorData, and every path clears loading.
     */
    private void fetchKey() {
        postLoading(true);

        repository.getAsymmetricKey(new StatementCallback() {
            @Override
            public void onSuccess(ReferenceData responseData) {
                cipherKey = responseData;
                NFCConfigurePinViewModel.this.postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                NFCConfigurePinViewModel.this.postLoading(false);
                NFCConfigurePinViewModel.this.resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                NFCConfigurePinViewModel.this.postLoading(false);
                NFCConfigurePinViewModel.this.errorData.postValue(t);
            }
        });
    }

    /**
     * Step 1 fetches the user profile and posts it to sessionInfo, whose observer on the screen
     * may chain to the next step. Errors clear loading and go to resultData or errorData.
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
                NFCConfigurePinViewModel.this.postLoading(false);
                NFCConfigurePinViewModel.this.resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                NFCConfigurePinViewModel.this.postLoading(false);
                NFCConfigurePinViewModel.this.errorData.postValue(throwable);
            }
        });
    }

    public MutableLiveData<TransactionList> getSessionInfo() {
        return sessionInfo;
    }

    /**
     * Step 2. A null or empty encryptedPin, such as the one a failed encryptPin leaves, sends no
     * request and posts a GeneralSecurityException instead.
     */
    private void submitPin() {
        if (encryptedPin == null || encryptedPin.isEmpty()) {
            errorData.postValue(new GeneralSecurityException("PIN not encrypted"));
            return;
        }
        postLoading(true);
        // Success posts the result to pinResult, but the screen shows it only while its
        // resultDelivered flag is set.
        repository.simulateResetDevicePin(cmsId, encryptedPin, new BizumOperationListener() {
            @Override
            public void onSuccess(CardSlotA result) {
                NFCConfigurePinViewModel.this.postLoading(false);
                pinResult.postValue(result);
            }

            @Override
            public void onError(ServiceError error) {
                NFCConfigurePinViewModel.this.postLoading(false);
                NFCConfigurePinViewModel.this.resultData.postValue(error);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
                errorData.postValue(throwable);
                NFCConfigurePinViewModel.this.postLoading(false);
            }
        });
    }

    // The step runs once the session check reports back in onResult
    void runStep(int step) {
        this.step = step;
        // Passes this as the callback, so the outcome arrives in onResult, or in onError if the
        // check itself fails.
        SessionValidator.validateSession(getApplication().getApplicationContext(), repository, this);
    }

    @Override
    public void onResult(ErrorMessage message) {
        // Example: runStep(2) followed by code 1 posts the message to events and then calls
        // submitPin. Code 4 posts the message and clears loading without running the step, and
        // codes outside 0 to 7 are ignored.
        switch (message.getCode()) {
            case 0:
            case 1:
                events.postValue(message);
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
                events.postValue(message);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    /**
     * Without a fetched key, an empty string is parsed as the public key. On any I/O or security
     * failure the error is logged and encryptedPin becomes empty, so submitPin reports an error
     * instead of sending that empty value.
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
        }
    }

    /**
     * A failure of the session check itself goes to errorData, and the pending step is not run.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

}
