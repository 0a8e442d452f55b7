/*
 * Implements TaskLauncher by building a new task on each call, with the Application as its
 * context. It passes the filters and target LiveData to the task, then starts it. Results arrive
 * later on the main thread through onPostExecute. Values are written only when the given LiveData
 * objects are MutableLiveData instances.
 */
package es.dalbevik.unicajamovil.common.transfer.service.launcher;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Card;
import es.dalbevik.unicajamovil.common.task.AccountsTask;
import es.dalbevik.unicajamovil.common.task.FilteredItemTask;

import java.util.List;

public class AsyncTaskLauncher implements TaskLauncher {
    /**
     * Passed as the Context of every task this launcher creates.
     */
    private Application application;

    public AsyncTaskLauncher(Application application) {
        this.application = application;
    }
    @Override
    public void loadAccounts(Account.Status[] accountStatuses, LiveData<List<Account>> data, LiveData<ServiceError> errorData) {
        AccountsTask task = new AccountsTask(application);
        task.setAccountFilters(accountStatuses);
        task.setData(data);
        task.setErrorData(errorData);
        // Filters and LiveData must be set before execute because the task reads them later. An
        // AsyncTask can be executed only once, which is why each call creates a new task.
        task.execute();
    }


    @Override
    public void loadTransfers(Card.CardKind[] cardKinds, Card.ActivationState categoryFilter, Card.CancellationState stateFilter, Boolean isUrgent, LiveData<List<Card>> data, LiveData<ServiceError> errorData) {
        FilteredItemTask  task = new FilteredItemTask(application);
        task.setTypeFilters(cardKinds);
        task.setCategoryFilter(categoryFilter);
        task.setStateFilter(stateFilter);
        task.setUrgencyFilter(isUrgent);
        task.setData(data);
        task.setErrorData(errorData);
        // Same order as loadAccounts: every filter and both LiveData targets are set before
        // execute.
        task.execute();
    }


}
