/*
 * Turns account requests into loader tasks. Each public method creates a new task around the
 * stored Application, gives it the caller's result and error LiveData, copies its string arguments
 * into the task's setters and then calls execute(). The repository holds no state beyond the
 * Application, so each call is independent. Results reach the caller only through the LiveData
 * objects it passed in.
 */
package es.dalbevik.unicajamovil.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.loader.transfer.DetailTask;
import es.dalbevik.unicajamovil.loader.transfer.ExecutionTask;
import es.dalbevik.unicajamovil.loader.transfer.ReferenceTask;
import es.dalbevik.unicajamovil.loader.transfer.ScheduledTransferTask;
import es.dalbevik.unicajamovil.core.directaccess.StringHolder;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Result;

public class AccountRepository {
    /**
     * Set once in the constructor and passed to the constructor of every task built here.
     */
    private Application application;

    public AccountRepository(Application application) {
        this.application = application;
    }

    public void updateAccountSettings(String originAccount, String destinationAccount, String reference,
                                      String amount, LiveData<Result> result, LiveData<ServiceError> error) {
        // A new task is built per call, so two calls never share inputs or output targets.
        ExecutionTask task = new ExecutionTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        task.setOriginAccount(originAccount);
        task.setDestinationAccount(destinationAccount);
        task.setReference(reference);
        task.setAmount(amount);
        task.execute();
    }

    public void updateAccountAlias(String reference, LiveData<Result> result, LiveData<ServiceError> error) {
        DetailTask task = new DetailTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        task.setAccountId(reference);
        task.execute();
    }

    /**
     * This is the only method here whose result LiveData holds a StringHolder rather than a Result
     * or Configuration.
     */
    public void updateAccountStatus(String referenceStr, LiveData<StringHolder> result, LiveData<ServiceError> error) {
        ReferenceTask task = new ReferenceTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        task.setReference(referenceStr);
        task.execute();
    }

    public void updateAccountDetails(String dateStr, String amountStr, String concept,
                                   String destinationAccount, String originAccount,
                                   LiveData<Configuration> result, LiveData<ServiceError> error) {
        ScheduledTransferTask detailTask = new ScheduledTransferTask(application);
        detailTask.setData(result);
        detailTask.setErrorData(error);
        // The date string goes to setAccountId. The amount, concept and both accounts go to
        // setters named like their parameters.
        detailTask.setAccountId(dateStr);
        detailTask.setAmount(amountStr);
        detailTask.setConcept(concept);
        detailTask.setDestinationAccount(destinationAccount);
        detailTask.setOriginAccount(originAccount);
        detailTask.execute();
    }

}
