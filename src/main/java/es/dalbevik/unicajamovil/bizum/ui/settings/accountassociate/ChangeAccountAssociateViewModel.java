/*
 * Sends a change of the account associated with Bizum once the session has been checked. The
 * fragment stores the product code through setAccountId and then calls associateAccount, which
 * asks SessionValidator to validate the session with this object as callback. onResult then calls
 * modifyAccount with the stored id for codes 0 and 1. The outcome goes to accountResult on
 * success, resultData on a service error and errorData on a transport failure, and the loading
 * flag is lowered in each case.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings.accountassociate;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.api.callback.ProductCallback;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.transfer.model.TransferNotice;

import retrofit2.Call;

public class ChangeAccountAssociateViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade repository;
    private MutableLiveData<ErrorMessage> state;
    private MutableLiveData<TransferNotice> accountResult;
    /**
     * Held in LiveData but only read through getValue in onResult; setValue in setAccountId means
     * it has to be set on the main thread.
     */
    private MutableLiveData<String> accountId;

    public ChangeAccountAssociateViewModel(Application application, DelegatingApiFacade repository) {
        super(application);
        state = new MutableLiveData<>();
        accountResult = new MutableLiveData<>();
        accountId = new MutableLiveData<>();
        this.repository = repository;
    }

    public void associateAccount() {
        SessionValidator.validateSession(this.getApplication().getApplicationContext(), repository, this);
    }

    public MutableLiveData<TransferNotice> getAccountResult() {
        return accountResult;
    }

    public MutableLiveData<ErrorMessage> getState() {
        return state;
    }


    private void modifyAccount(String accountId) {
        // Passes a fixed operation literal and the account id; the remaining three arguments are
        // null.
        repository.modifyUser("MODF", accountId,null, null, null,new ProductCallback() {
            @Override
            public void onSuccess(TransferNotice result) {
                accountResult.postValue(result);
                postLoading(false);
            }

            @Override
            public void onError(ServiceError resultError) {
                resultData.postValue(resultError);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });

    }

    @Override
    public void onResult(ErrorMessage result) {
        // Loading is raised before the switch; codes 2 to 7 lower it after posting the state,
        // codes 0 and 1 leave it to modifyAccount's callbacks, and any other code leaves it
        // raised.
        postLoading(true);
        switch (result.getCode()) {
            // Session is valid: send the account change
            case 0:
            case 1: {
                state.postValue(result);
                modifyAccount(accountId.getValue());
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7: {
                state.postValue(result);
                postLoading(false);
                break;
            }
        }
    }

    @Override
    public void onError(Call call, Throwable error) {
        errorData.postValue(error);
    }


    void setAccountId(String id) {
        accountId.setValue(id);
    }
}
