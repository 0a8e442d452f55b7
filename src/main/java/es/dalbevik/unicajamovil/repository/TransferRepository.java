/*
 * Starts transfer loader tasks. Each method makes a new task with the stored Application, attaches
 * the caller's result and error LiveData, copies its inputs into setters and executes it. Three
 * methods report a Configuration, and loadTransferOptions reports a Result.
 */
package es.dalbevik.unicajamovil.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.loader.transfer.CardListTask;
import es.dalbevik.unicajamovil.loader.transfer.MovementListTask;
import es.dalbevik.unicajamovil.loader.transfer.MovementQueryTask;
import es.dalbevik.unicajamovil.loader.transfer.TransferTask;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Result;

public class TransferRepository {
    /**
     * Set once by the constructor and given to every task built here.
     */
    private Application application;

    public TransferRepository(Application app) {
        this.application = app;
    }

    public void sendTransfer(String originAccount, String dateStr, String concept,
                             String destinationAccount, String amountStr,
                             LiveData<Configuration> result, LiveData<ServiceError> error) {
        TransferTask transferTask = new TransferTask(application);
        transferTask.setData(result);
        transferTask.setErrorData(error);
        transferTask.setOriginAccount(originAccount);
        // The date string goes to setAccountId; the other values match their setters' names.
        transferTask.setAccountId(dateStr);
        transferTask.setConcept(concept);
        transferTask.setDestinationAccount(destinationAccount);
        transferTask.setAmount(amountStr);
        transferTask.execute();
    }

    public void sendScheduledTransfer(String sourceAccount, String alias, String amount,
                                      LiveData<Configuration> result, LiveData<ServiceError> error) {
        MovementQueryTask task = new MovementQueryTask(application);
        task.setData(result);
        task.setErrorData(error);
        task.setAccountId(sourceAccount);
        // The alias is stored as the start date and the amount as the end date, with sourceAccount
        // as the account id.
        task.setStartDate(alias);
        task.setEndDate(amount);
        task.execute();
    }

    public void sendTransferConfirmation(String dateStr, String amount, LiveData<Configuration> result, LiveData<ServiceError> error) {
        MovementListTask task = new MovementListTask(application);
        task.setData(result);
        task.setErrorData(error);
        // dateStr fills the account number, and amount fills the account id.
        task.setAccountNumber(dateStr);
        task.setAccountId(amount);
        task.execute();
    }

    public void loadTransferOptions(LiveData<Result> result, LiveData<ServiceError> error) {
        // Takes no inputs; only the two LiveData objects are wired in.
        CardListTask task = new CardListTask(application);
        task.setData(result);
        task.setErrorData(error);
        task.execute();
    }
}
