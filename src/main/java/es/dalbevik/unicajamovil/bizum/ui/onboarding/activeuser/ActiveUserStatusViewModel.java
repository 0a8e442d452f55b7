/*
 * Drives a two-step status check: a session check first, then either a fetch of the user query or
 * a match of that query against the account list. Both refresh() and setForceRefresh() show
 * loading and validate the session, and the outcome arrives in onResult, where forceRefresh
 * decides which step runs. A first pass with forceRefresh false fills accountsResult. A later pass
 * with it true reads that stored value, resets the flag and posts the matching account to
 * activeUser. Errors go to the inherited result and error LiveData, and every error path clears
 * loading.
 */
package es.dalbevik.unicajamovil.bizum.ui.onboarding.activeuser;

import android.app.Application;

import es.dalbevik.unicajamovil.bizum.ui.base.BizumBaseViewModel;
import es.dalbevik.unicajamovil.bizum.ui.base.ErrorMessage;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.app.service.api.DelegatingApiFacade;
import es.dalbevik.unicajamovil.api.callback.BizumStatusListener;
import es.dalbevik.unicajamovil.api.callback.TransferCallback;
import es.dalbevik.unicajamovil.app.domain.model.account.Account;
import es.dalbevik.unicajamovil.app.domain.model.account.AccountList;
import es.dalbevik.unicajamovil.bizum.domain.model.user.BizumUserQuery;
import es.dalbevik.unicajamovil.bizum.helpers.SessionValidator;

import retrofit2.Call;

public class ActiveUserStatusViewModel extends BizumBaseViewModel implements SessionValidator.SessionCallback {

    private androidx.lifecycle.MutableLiveData<ErrorMessage> events = new androidx.lifecycle.MutableLiveData<>();
    private DelegatingApiFacade bizumApi;
    private androidx.lifecycle.MutableLiveData<Account> activeUser = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<BizumUserQuery> accountsResult = new androidx.lifecycle.MutableLiveData<>();
    private androidx.lifecycle.MutableLiveData<AccountList> listResult = new androidx.lifecycle.MutableLiveData<>();

    /**
     * Selects the matching step on the next session result, and is cleared again once that step
     * has started.
     */
    private boolean forceRefresh = false;

    public ActiveUserStatusViewModel(Application application, DelegatingApiFacade bizumApi) {
        super(application);
        this.bizumApi = bizumApi;
    }

    private void fetchData() {
        postLoading(true);
        SessionValidator.validateSession(getApplication().getApplicationContext(), bizumApi, this);
    }

    private void requestStatus() {
        bizumApi.getBizumUser(new TransferCallback() {
            @Override
            public void onSuccess(BizumUserQuery query) {
                accountsResult.postValue(query);
                // Loading stays on if setForceRefresh(true) was called while this request was in
                // flight, which leaves the matching step to clear it.
                if (!forceRefresh)
                    postLoading(false);
            }

            @Override
            public void onError(ServiceError error) {
                resultData.postValue(error);
                postLoading(false);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                postLoading(false);
                errorData.postValue(t);
            }
        });
    }


    public androidx.lifecycle.MutableLiveData<Account> getActiveUser() {
        return activeUser;
    }

    public androidx.lifecycle.MutableLiveData<BizumUserQuery> getAccountsResult() {
        return accountsResult;
    }

    public androidx.lifecycle.MutableLiveData<AccountList> getListResult() {
        return listResult;
    }

    public androidx.lifecycle.MutableLiveData<ErrorMessage> getEvents() {
        return events;
    }

    public void refresh() {
        fetchData();
    }

    public void clearActiveUser() {
        // Uses setValue, so it must be called on the main thread, unlike the callbacks, which
        // post.
        activeUser.setValue(null);
    }

    @Override
    public void onResult(ErrorMessage msg) {
        // codes 0 and 1 let the request go on; 2 to 7 only report the event
        switch (msg.getCode()) {
            case 0:
            case 1:
                events.postValue(msg);
                if (!forceRefresh) {
                    requestStatus();
                } else {
                    forceRefresh = false;
                    // If no earlier pass stored a query, the value is null, and findActiveUser
                    // then posts an empty Account.
                    findActiveUser(accountsResult.getValue());
                }
                break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                events.postValue(msg);
                postLoading(false);
                break;
        }
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
        fetchData();
    }

    @Override
    public void onError(Call call, Throwable t) {
        // A failed session check is reported like a network failure and ends loading.
        errorData.postValue(t);
        postLoading(false);
    }

    private void findActiveUser(BizumUserQuery alreadyHaveAccount) {
        bizumApi.getAccountList(new BizumStatusListener() {
            @Override
            public void onSuccess(AccountList result) {
                listResult.postValue(result);
                boolean found = false;
                for (Account item : result.getAccounts()) {
                    // Account numbers are compared ignoring case, null entries or null numbers
                    // never match, and the first match wins. Example: a query number "ab12"
                    // matches an item with "AB12".
                    if (alreadyHaveAccount != null && item != null && alreadyHaveAccount.getAccountNumber() != null && item.getAccountNumber() != null &&
                            alreadyHaveAccount.getAccountNumber().equalsIgnoreCase(item.getAccountNumber())) {
                        activeUser.postValue(item);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // A new empty Account is posted when nothing matched, including when the query
                    // or its number is null; null is posted only by clearActiveUser.
                    activeUser.postValue(new Account());
                }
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
}
