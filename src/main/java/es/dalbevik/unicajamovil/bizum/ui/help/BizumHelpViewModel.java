/*
 * Loads the Bizum help content for the help screen once the session has been checked. Building the
 * view model calls loadData, which turns loading on and asks SessionValidator to check the
 * session. The answer comes back through onResult, which publishes the session state and, for
 * codes 0 and 1, requests the content item whose HTML is posted to htmlLiveData. Service errors go
 * to the base class's resultData and transport failures to errorData, and each outcome of the
 * content request turns loading off.
 */
package es.dalbevik.unicajamovil.bizum.ui.help;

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

public class BizumHelpViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    /**
     * Session-check result for every handled code; the fragment hands it to
     * SessionValidator.handleSessionResult.
     */
    private MutableLiveData<ErrorMessage> stateLiveData = new MutableLiveData<>();
    /**
     * Content item whose HTML the fragment renders; it is posted once for each successful content
     * request.
     */
    private MutableLiveData<ContentItem> htmlLiveData = new MutableLiveData<>();

    private DelegatingApiFacade repository;

    public BizumHelpViewModel(Application application,
                              DelegatingApiFacade repository) {
        super(application);
        this.repository = repository;
        // Loading starts as soon as the view model is built. Because LiveData hands its latest
        // value to a new observer, the fragment still sees states posted before it subscribed.
        loadData();
    }


    private void loadHelpContent() {
        // The content is fetched by a fixed content key, and each of the three outcomes ends the
        // loading state started in loadData.
        repository.getCrossSellingTexts("BIZUM-AYU-001", new SimulationCallback() {
            @Override
            public void onSuccess(ContentItem data) {
                htmlLiveData.postValue(data);
                /*
                 * Desconectar el loading
                 */
                postLoading(false);
            }

            @Override
            public void onError(ServiceError errorIN) {
                resultData.postValue(errorIN);
                /*
                 * Desconectar el loading
                 */
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                /*
                 * Desconectar el loading
                 */
                postLoading(false);
            }
        });
    }

    /**
     * Each call posts loading true and starts a new session check, whose answer arrives in
     * onResult.
     */
    public void loadData() {
        postLoading(true);
        SessionValidator.validateSession(getApplication()
                .getApplicationContext(), repository, this);
    }


    public MutableLiveData<ErrorMessage> getStateLiveData() {
        return stateLiveData;
    }

    public MutableLiveData<ContentItem> getHtmlLiveData() {
        return htmlLiveData;
    }


    @Override
    public void onResult(ErrorMessage data) {
        // Codes 0 and 1 let the content request go ahead and keep loading on until it finishes.
        // Codes 2 to 7 stop here and end loading. Any other code posts nothing.
        switch (data.getCode()) {
            case 0:
            case 1:
                /*
                 * Informar al resto de activities
                 */
                stateLiveData.postValue(data);

                // arrancar transacciones
                loadHelpContent();
                break;

            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                /*
                 * Informar al resto de activities
                 */
                stateLiveData.postValue(data);
                /*
                 * Desconectar el loading
                 */
                postLoading(false);
                break;

        }
    }

    /**
     * Passes a transport failure of the session check itself to errorData for the screen's error
     * handling.
     */
    @Override
    public void onError(Call call, Throwable t) {
        errorData.postValue(t);
    }

}
