/*
 * Drives card registration: registerCard stores the card number and code, startNfc runs a session
 * check through SessionValidator, and onResult either goes on to service.addCard or stops loading,
 * with each outcome reported through LiveData fields. A separate timer pair, startTimeout and
 * resetTimeout, posts timeoutEvent after 12 s, or 6 s after a reset, and shares the waiting flag
 * with the timeout runnable. publishRequest feeds authorizationRequest, and while
 * authorizationState is observed each new link is handed to a TransferActions signTransfer call.
 * validateCardData checks the typed input against the card's expected length and posts the verdict
 * to isValid.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.authorizationregistercard;

import android.app.Application;
import android.os.Handler;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.ProfileUpdateCallback;
import es.dalbevik.unicajamovil.bizum.domain.model.card.CardAdditionResult;
import es.dalbevik.unicajamovil.card.model.CardSlotB;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class AuthorizationRegisterCardViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private static final String TAG = "n";

    private MutableLiveData<ErrorMessage> events = new MutableLiveData<>();

    private String cardNumber = "";
    private String cardCode = "";

    private Handler handler;

    private MutableLiveData<Boolean> isValid = new MutableLiveData<>();
    private MutableLiveData<Void> successEvent = new MutableLiveData<>();
    private MutableLiveData<Void> timeoutEvent = new MutableLiveData<>();

    private TransferActions controller = null;

    private MutableLiveData<Link> authorizationRequest = new MutableLiveData<>();
    /**
     * Built in the constructor with Transformations.map, so the mapping and its signTransfer call
     * run only while this LiveData has an active observer; the mapper returns null, so the value
     * this LiveData emits for each request is null.
     */
    private LiveData<Title> authorizationState;

    private DelegatingApiFacade service;


    /**
     * Fires 12000 ms after startTimeout unless resetTimeout removes it first; clearing waiting
     * first makes any later resetTimeout a no-op.
     */
    private Runnable timeoutRunnable = () -> {
        waiting = false;
        Log.d(TAG, "l>* Ejecutamos el Runnable");
        postLoading(false);
        timeoutEvent.postValue(null);
    };

    /**
     * True only from startTimeout until the runnable fires or resetTimeout runs, so resetTimeout
     * schedules its shorter delay at most once per startTimeout.
     */
    private boolean waiting = false;

    public AuthorizationRegisterCardViewModel(Application application, DelegatingApiFacade service) {
        super(application);
        this.service = service;
        this.controller = new TransferActionsImpl(getApplication());
        authorizationState = Transformations.map(authorizationRequest, link -> {
            controller.signTransfer(link.getTitle(), link.getUrl(), authorizationState, getMessage());
            return null;
        });
    }

    private void startAuthorization() {
        postLoading(true);
        // Runs only after onResult sees code 0 or 1, so it reads the number and code saved earlier
        // by registerCard. Service errors go to resultData and transport failures go to errorData,
        // each after loading is cleared; success only posts successEvent.
        service.addCard(cardNumber, cardCode, new ProfileUpdateCallback() {
            @Override
            public void onSuccess(CardAdditionResult actionItem) {
                successEvent.postValue(null);
            }

            @Override
            public void onError(ServiceError serviceError) {
                postLoading(false);
                resultData.postValue(serviceError);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }

    public void startNfc() {
        postLoading(true);
        // The result arrives later in onResult or onError, because this view model is passed as
        // the callback.
        SessionValidator.validateSession(getApplication().getApplicationContext(), service, this);
    }

    public MutableLiveData<Void> getSuccessEvent() {
        return successEvent;
    }

    public MutableLiveData<Void> getTimeoutEvent() {
        return timeoutEvent;
    }

    public MutableLiveData<Boolean> getIsValid() {
        return isValid;
    }

    public MutableLiveData<ErrorMessage> getEvents() {
        return events;
    }

    public LiveData<Title> getAuthorizationState() {
        return authorizationState;
    }

    // Cancels the pending timeout and ends the wait after a shorter delay
    public void resetTimeout(){
        if (waiting) {
            waiting = false;
            if(handler != null){
                Log.d(TAG, "l>* Cancelamos el Runnable");
                handler.removeCallbacks(timeoutRunnable);
            }
            // Handler() binds to the calling thread's Looper, so this must run on a thread that
            // has one. The delayed task is not stored, so nothing can cancel it. For example,
            // startTimeout at 0 s followed by resetTimeout at 4 s gives the timeout event at 10 s
            // instead of 12 s.
            new Handler().postDelayed(() -> {
                postLoading(false);
                timeoutEvent.postValue(null);
            }, 6000);
        }
    }

    public void startTimeout() {
        postLoading(true);
        waiting = true;
        // Each call replaces the handler reference, and resetTimeout removes the runnable only
        // from the handler stored last.
        handler = new Handler();
        handler.postDelayed(timeoutRunnable, 12000);
    }

    public void publishRequest(String title, String url){
        Link link = new Link();
        link.setTitle(title);
        link.setUrl(url);
        // setValue must be called on the main thread; each new Link triggers the
        // authorizationState mapping if that LiveData is observed.
        authorizationRequest.setValue(link);
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {

        // Codes 0-1 continue with the request, codes 2-7 stop loading
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                events.postValue(errorMessage);
                startAuthorization();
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
            // Codes outside 0-7 post nothing and leave loading as it was.
            default:
                break;
        }

    }

    @Override
    public void onError(Call call, Throwable t) {
        // Failures of the session check go to errorData; loading is not changed here.
        errorData.postValue(t);
    }

    public void registerCard(String number, String code) {
        // These are stored before startNfc because the session check finishes later, and
        // startAuthorization reads these fields only then.
        this.cardNumber = number;
        this.cardCode = code;
        startNfc();
    }

    public void validateCardData(String number, String code, CardSlotB option) {
        // The card's date field picks the rule. When it equals "02" (ignoring case), the number's
        // length must equal getCode() parsed as an int and the code must be non-empty; otherwise
        // only the length is checked. For example, getCode() "16", a 16-character number and an
        // empty code give false under the first rule and true under the second. parseInt throws
        // NumberFormatException if getCode() is not an integer.
        if (option.getCard().getDate().equalsIgnoreCase("02")) {
            if (number.length() == Integer.parseInt(option.getCard().getCode()) && code.length() > 0) {
                isValid.postValue(true);
            } else {
                isValid.postValue(false);
            }
        } else {
            if (number.length() == Integer.parseInt(option.getCard().getCode())) {
                isValid.postValue(true);
            } else {
                isValid.postValue(false);
            }
        }
    }
}
