/*
 * Implements MovementRepository by building a new task for each call, giving it the Application,
 * the caller's LiveData holders and the inputs, and then calling execute. Neither method returns a
 * value, so any result or error reaches the caller only through the LiveData holders it passed in.
 */
package es.dalbevik.unicajamovil.movement.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.data.account.AccountAliasTask;
import es.dalbevik.unicajamovil.data.account.AccountDetailTask;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Account;
import es.dalbevik.unicajamovil.common.model.Result;

public class MovementRepositoryImpl implements MovementRepository {

    /**
     * Kept only to build each task; every task this repository creates receives this same
     * Application.
     */
    private Application application;

    public MovementRepositoryImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadData(String value, LiveData<Account> data, LiveData<ServiceError> errorData) {
        // A fresh AccountDetailTask is built on every call, so no task instance is reused between
        // loads.
        AccountDetailTask task = new AccountDetailTask(application);
        // All setters run before execute, so the task already has its output holders and account
        // number when execute is called.
        task.setData(data);
        task.setErrorData(errorData);
        task.setAccountNumber(value);
        task.execute();
    }

    @Override
    public void loadMovementsInRange(String accountNumber, String startDate, String endDate,
                                     LiveData<Result> data, LiveData<ServiceError> errorData) {
        // This path uses AccountAliasTask, setting the account number and both range dates before
        // execute, in the same order as loadData.
        AccountAliasTask task = new AccountAliasTask(application);
        task.setData(data);
        task.setErrorData(errorData);
        task.setAccountNumber(accountNumber);
        task.setFromDate(startDate);
        task.setToDate(endDate);
        task.execute();
    }
}
