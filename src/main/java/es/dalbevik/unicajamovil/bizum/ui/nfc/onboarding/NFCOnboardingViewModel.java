/*
 * Holds the NFC onboarding state. Two flags, termsAccepted and documentRead, are combined into
 * buttonEnabled. enableReading and disableReading both start a session check through
 * SessionValidator. readMode records which action onResult runs when the check reports code 0 or
 * 1: mode 0 fetches the terms document and mode 1 registers the NFC service. Outcomes reach the
 * fragment only through LiveData: the document, onboardingDone, hint resource names, session
 * messages, and the inherited loading, resultData and errorData.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.onboarding;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.OfficeCallback;
import es.dalbevik.unicajamovil.api.callback.SimulationCallback;
import es.dalbevik.unicajamovil.app.data.remote.api.dto.session.ContentItem;
import es.dalbevik.unicajamovil.bizum.domain.model.card.NfcServiceResult;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class NFCOnboardingViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    /**
     * Both flags start false. termsAccepted is set from the checkbox and documentRead from
     * DocumentDownloadCallback.
     */
    private boolean termsAccepted;
    private boolean documentRead;
    private MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>(false);
    private MutableLiveData<String> trackingEvent = new MutableLiveData<>("");
    private MutableLiveData<Boolean> onboardingDone = new MutableLiveData<>(false);
    private MutableLiveData<ContentItem> pdfDocument = new MutableLiveData<>();
    private MutableLiveData<ErrorMessage> errorEvent = new MutableLiveData<>();
    /**
     * 0 means a successful session check fetches the document; 1 means it confirms onboarding.
     */
    private int readMode = 0;
    private DelegatingApiFacade nfcRepository;

    public NFCOnboardingViewModel(Application application, DelegatingApiFacade apiFacade) {
        super(application);
        this.nfcRepository = apiFacade;
        updateButtonState();
    }

    /**
     * Uses postValue, so it can run off the main thread, but observers see the change only after
     * the main thread handles it.
     */
    private void updateButtonState() {
        if(termsAccepted && documentRead) {
            buttonEnabled.postValue(true);
        } else {
            buttonEnabled.postValue(false);
        }
    }

    /**
     * Re-checks both flags because taps reach here even when the button looks inactive. An unread
     * document takes precedence: with both flags false, the hint is
     * onboarding_user_confirm_reading_terms. Only with the document read but terms unaccepted is
     * it onboarding_user_confirm_accept_terms.
     */
    private void confirmOnboarding() {
        if(termsAccepted && documentRead) {
            nfcRepository.registerNfcService(new OfficeCallback() {

                @Override
                public void onSuccess(NfcServiceResult response) {
                    // The fragment reacts to true by asking NFCActivity to show the cards
                    // fragment.
                    onboardingDone.postValue(true);
                }

                @Override
                public void onError(ServiceError error) {
                    // A service error goes to resultData, which the fragment shows as an error; a
                    // transport failure goes to errorData.
                    resultData.postValue(error);
                }

                @Override
                public void onFailure(Call call, Throwable t) {
                    errorData.postValue(t);
                }
            });
        } else {
            if(!documentRead) {
                trackingEvent.postValue("onboarding_user_confirm_reading_terms");
            } else {
                trackingEvent.postValue("onboarding_user_confirm_accept_terms");
            }
        }
    }

    /**
     * Sets the mode before the session check, because onResult reads readMode when the check
     * answers.
     */
    public void enableReading() {
        readMode = 1;
        SessionValidator.validateSession(getApplication().getApplicationContext(), nfcRepository, this);
    }

    public void disableReading() {
        readMode = 0;
        SessionValidator.validateSession(getApplication().getApplicationContext(), nfcRepository, this);
    }

    public MutableLiveData<String> getTrackingEvent() {
        return trackingEvent;
    }

    public MutableLiveData<ContentItem> getPdfDocument() {
        return pdfDocument;
    }

    public MutableLiveData<Boolean> getOnboardingDone() {
        return onboardingDone;
    }

    public MutableLiveData<Boolean> getButtonEnabled() {
        return buttonEnabled;
    }

    public MutableLiveData<ErrorMessage> getErrorEvent() {
        return errorEvent;
    }

    /**
     * Switches loading on, then each of the three callback paths switches it off again. The
     * document is requested with a fixed content key.
     */
    public void requestDocument() {
        postLoading(true);
        nfcRepository.getCrossSellingTexts("BIZUM-HCE-002", new SimulationCallback() {

            @Override
            public void onSuccess(ContentItem response) {
                pdfDocument.postValue(response);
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
        });
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        updateButtonState();
    }

    public void setDocumentRead(boolean documentRead) {
        this.documentRead = documentRead;
        updateButtonState();
    }

    /**
     * Codes 0 and 1 post the message and continue with the pending action chosen by readMode.
     * Codes 2 to 7 post the message and stop loading without running the action. Any other code is
     * ignored. The fragment passes every posted message to SessionValidator.handleSessionResult.
     */
    @Override
    public void onResult(ErrorMessage errorMessage) {
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                errorEvent.postValue(errorMessage);
                if(readMode == 0) {
                    requestDocument();
                } else if(readMode == 1) {
                    confirmOnboarding();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                errorEvent.postValue(errorMessage);
                postLoading(false);
                break;
            default:
                break;
        }
    }

    /**
     * A failed session check is routed to errorData, the same path as failed service calls, and no
     * pending action runs.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }
}
