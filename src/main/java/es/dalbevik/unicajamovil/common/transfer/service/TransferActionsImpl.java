/*
 * Carries out each transfer operation by creating a new task bound to the Application, handing it
 * the caller's result and error LiveData, and calling execute(). The Application given to the
 * constructor is the only state kept, and every task shares it. Each call builds its own task
 * instance, so separate calls share no task state. Callers receive outcomes only through the
 * holders they pass in.
 */
package es.dalbevik.unicajamovil.common.transfer.service;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.Document;
import es.dalbevik.unicajamovil.common.model.Endpoint;
import es.dalbevik.unicajamovil.common.model.Label;
import es.dalbevik.unicajamovil.common.model.Owner;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.Title;
import es.dalbevik.unicajamovil.common.task.FilteredTask;
import es.dalbevik.unicajamovil.common.task.LookupTask;
import es.dalbevik.unicajamovil.common.task.ProductTask;
import es.dalbevik.unicajamovil.common.task.RequestTask;
import es.dalbevik.unicajamovil.common.task.SettingsTask;
import es.dalbevik.unicajamovil.common.task.SnapshotTask;
import es.dalbevik.unicajamovil.common.task.TimestampTask;
import es.dalbevik.unicajamovil.common.task.UserDataTask;

public class TransferActionsImpl implements TransferActions {

    private Application application;

    public TransferActionsImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadTransferList(LiveData<Result> resultLiveData, LiveData<ServiceError> errorLiveData) {
        // Every method follows the same order: construct the task, set the result holder, set the
        // error holder, then call execute(). This puts the task's inputs and output targets in
        // place before it starts.
        SnapshotTask snapshotTask = new SnapshotTask(application);
        snapshotTask.setData(resultLiveData);
        snapshotTask.setErrorData(errorLiveData);
        snapshotTask.execute();
    }

    @Override
    public void loadTransferGroup(LiveData<Label> listLiveData, LiveData<ServiceError> errorLiveData) {
        SettingsTask settingsTask = new SettingsTask(application);
        settingsTask.setData(listLiveData);
        settingsTask.setErrorData(errorLiveData);
        settingsTask.execute();
    }

    @Override
    public void loadFavoriteList(LiveData<Owner> ownerLiveData, LiveData<ServiceError> errorLiveData) {
        UserDataTask userDataTask = new UserDataTask(application);
        userDataTask.setData(ownerLiveData);
        userDataTask.setErrorData(errorLiveData);
        userDataTask.execute();
    }

    @Override
    public void loadProgrammedList(LiveData<Configuration> configuration2LiveData, LiveData<ServiceError> errorLiveData) {
        // ProductTask loads the scheduled list and delivers it into configuration2LiveData as a
        // Configuration.
        ProductTask productTask = new ProductTask(application);
        productTask.setData(configuration2LiveData);
        productTask.setErrorData(errorLiveData);
        productTask.execute();
    }

    @Override
    public void loadTransferHistory(LiveData<Result> resultLiveData, LiveData<ServiceError> errorLiveData) {
        // The history and the plain list both deliver a Result, but through different tasks:
        // TimestampTask here and SnapshotTask in loadTransferList.
        TimestampTask timestampTask = new TimestampTask(application);
        timestampTask.setData(resultLiveData);
        timestampTask.setErrorData(errorLiveData);
        timestampTask.execute();
    }

    @Override
    public void signTransfer(String reference, String pin, LiveData<Title> titleLiveData, LiveData<ServiceError> errorLiveData) {
        LookupTask lookupTask = new LookupTask(application);
        // The reference goes to setReferenceId and the pin goes to setAlias, so changing what
        // either setter means changes what the task receives.
        lookupTask.setReferenceId(reference);
        lookupTask.setAlias(pin);
        lookupTask.setData(titleLiveData);
        lookupTask.setErrorData(errorLiveData);
        lookupTask.execute();
    }

    @Override
    public void loadTransferDetail(Endpoint transferRequest, LiveData<Document> documentLiveData, LiveData<ServiceError> errorLiveData) {
        // The caller's Endpoint is passed through unchanged as the request, and nothing here
        // checks it for null.
        RequestTask requestTask = new RequestTask(application);
        requestTask.setRequest(transferRequest);
        requestTask.setData(documentLiveData);
        requestTask.setErrorData(errorLiveData);
        requestTask.execute();
    }

    @Override
    public void loadTransferByFlag(String idGroup, boolean filterFlag, LiveData<Document> documentLiveData, LiveData<ServiceError> errorLiveData) {
        // filterFlag is fixed at construction while idGroup is set afterwards through setFilter,
        // so both are in place before execute().
        FilteredTask filteredTask = new FilteredTask(application, filterFlag);
        filteredTask.setFilter(idGroup);
        filteredTask.setData(documentLiveData);
        filteredTask.setErrorData(errorLiveData);
        filteredTask.execute();
    }

}
