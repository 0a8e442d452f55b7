/*
 * Links a LiveData of Link values to the transfer-signing repository. The switchMap calls
 * signTransfer with each link's title and url. It passes along resultLiveData and the base class's
 * result data, and returns null from the mapping.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.codeportability;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.common.model.Link;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActions;
import es.dalbevik.unicajamovil.common.transfer.service.TransferActionsImpl;

public class CodePortabilityViewModel extends BizumBaseViewModel {

    private TransferActions repository;
    private MutableLiveData<Link> stateSource = new MutableLiveData<>();
    /**
     * The lambda refers to resultLiveData and repository, but it runs only when stateSource
     * changes after construction, by which time the constructor has set repository.
     */
    private LiveData<Title> resultLiveData = androidx.lifecycle.Transformations.switchMap(stateSource, link ->
    {
        repository.signTransfer(
                link.getTitle(),
                link.getUrl(),
                this.resultLiveData,
                getResultData());
        return null;
    });

    public CodePortabilityViewModel(Application application, DelegatingApiFacade delegatingApiFacade) {
        super(application);
        repository = new TransferActionsImpl(getApplication());
    }

    public LiveData<Title> getResult() {
        return resultLiveData;
    }
}
