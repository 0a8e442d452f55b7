/*
 * Loads the Bizum user and then the account list once a session check reports back, and publishes
 * the account whose number matches the Bizum user's account. Session results arrive through
 * onResult; codes 0 and 1 start loadAccounts, which calls getBizumUser and, on success,
 * filterAccounts, which calls getAccountList. Service errors go to resultData and transport
 * failures to errorData. The loading flag is raised before each request and lowered in every
 * callback of both requests.
 */
package es.dalbevik.unicajamovil.bizum.ui.settings;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;
import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumStatusListener;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;

import retrofit2.Call;

public class BizumSettingsViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private DelegatingApiFacade useCase;
    private MutableLiveData<ErrorMessage> state;

    private MutableLiveData<Account> accounts;

    public BizumSettingsViewModel(Application application, DelegatingApiFacade useCase) {
        super(application);
        state = new MutableLiveData<>();
        accounts = new MutableLiveData<>();
        this.useCase = useCase;
    }

    public MutableLiveData<ErrorMessage> getState() {
        return state;
    }


    @Override
    public void onResult(ErrorMessage result) {
        // Codes 0 and 1 post the state and go on to load; codes 2 to 7 post the state and lower
        // the loading flag; any other code posts nothing and leaves the loading flag as it was.
        switch (result.getCode()) {
            // Session is valid: go on loading the data
            case 0:
            case 1:{
                state.postValue(result);
                loadAccounts();
                break;
            }
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                state.postValue(result);
                postLoading(false);
                break;
        }
    }

    @Override
    public void onError(Call call, Throwable error) {
        // A transport failure reported by the session check through SessionCallback goes straight
        // to errorData, and the loading flag is not changed here.
        errorData.postValue(error);
    }


    private void loadAccounts() {
        postLoading(true);
        useCase.getBizumUser(new TransferCallback() {

            @Override
            public void onSuccess(BizumUserQuery result) {
                // Loading is lowered here and raised again at once in filterAccounts, so the flag
                // briefly drops between the two requests.
                postLoading(false);
                filterAccounts(result);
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

    private void filterAccounts(BizumUserQuery result) {
        postLoading(true);
        useCase.getAccountList(new BizumStatusListener() {
            @Override
            public void onSuccess(AccountList listResult) {
                // Compares account numbers ignoring case and posts each match; no match posts
                // nothing, and with postValue several matches posted before the main thread runs
                // collapse to the last one.
                for (Account account : listResult.getAccounts()) {
                    if (result.getAccountNumber().equalsIgnoreCase(account.getAccountNumber())) {
                        accounts.postValue(account);
                    }
                }

                postLoading(false);

            }

            @Override
            public void onError(ServiceError resultError) {
                resultData.postValue(resultError);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                errorData.postValue(t);
                postLoading(false);
            }
        });
    }
}
