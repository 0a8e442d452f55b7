/*
 * Loads the NFC help content after a session check. initialize starts SessionValidator with this
 * object as the callback. onResult posts the status and, for codes 0 and 1, calls loadHelp, which
 * requests the text under a fixed content key and posts it to the help LiveData.
 */
package es.dalbevik.unicajamovil.bizum.ui.nfc.help;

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

public class NFCHelpViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {
    private MutableLiveData<ErrorMessage> statusLiveData;
    private MutableLiveData<String> helpLiveData;
    /**
     * The constructor and initialize set this to 0 and nothing here changes it, so codes 0 and 1
     * always load the help text.
     */
    private int loadMode;
    private DelegatingApiFacade cardRepository;

    public NFCHelpViewModel(Application application, DelegatingApiFacade cardRepository) {
        super(application);
        statusLiveData = new MutableLiveData<>();
        helpLiveData = new MutableLiveData<>();

        this.loadMode = 0;
        this.cardRepository = cardRepository;
    }

    public MutableLiveData<ErrorMessage> getStatus() {
        return statusLiveData;
    }

    private void loadHelp() {
        // Loading is turned on here, after the session check, whereas the card screen turns it on
        // in initialize.
        postLoading(true);
        cardRepository.getCrossSellingTexts("BIZUM-HCE-001", new SimulationCallback() {
            @Override
            public void onSuccess(ContentItem contentItem) {
                // Every callback path clears loading, and postValue lets the callbacks run off the
                // main thread.
                helpLiveData.postValue(contentItem.getContent());
                postLoading(false);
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

    public MutableLiveData<String> getHelpText() {
        return helpLiveData;
    }

    public void initialize() {
        this.loadMode = 0;
        SessionValidator.validateSession(getApplication().getApplicationContext(), cardRepository, this);
    }

    @Override
    public void onResult(ErrorMessage errorMessage) {
        // Codes 0 and 1 let loading go on; codes 2 to 7 end it
        switch (errorMessage.getCode()) {
            case 0:
            case 1:
                statusLiveData.postValue(errorMessage);
                if (loadMode == 0) {
                    loadHelp();
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // The fragment passes this status to SessionValidator.handleSessionResult, and no
                // help is fetched for these codes.
                statusLiveData.postValue(errorMessage);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable t) {
        // A failed session check only reports the throwable; no status is posted and the help text
        // is not loaded.
        errorData.postValue(t);
    }
}
