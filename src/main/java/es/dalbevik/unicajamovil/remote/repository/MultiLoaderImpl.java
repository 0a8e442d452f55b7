/*
 * Backs MultiLoader with two task types: loadItems runs a CurrencyListTask and loadTransferItems
 * runs a ConversionTask. Each call builds a new task from the stored Application, attaches the
 * result and error LiveData, and starts it.
 */
package es.dalbevik.unicajamovil.remote.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.transfer.model.Amount;
import es.dalbevik.unicajamovil.transfer.model.TransferOptions;
import es.dalbevik.unicajamovil.remote.dto.ExchangeAmount;
import es.dalbevik.unicajamovil.service.tasks.ConversionTask;
import es.dalbevik.unicajamovil.service.tasks.CurrencyListTask;

import java.util.List;

public class MultiLoaderImpl implements MultiLoader {

    private Application application;

    public MultiLoaderImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadItems(LiveData<List<TransferOptions>> options, LiveData<ServiceError> serviceError) {
        // A new task is made per call, so two loads never share task state.
        CurrencyListTask task = new CurrencyListTask(application);
        task.setData(options);
        task.setErrorData(serviceError);
        task.execute();
    }

    @Override
    public void loadTransferItems(ExchangeAmount request, LiveData<Amount> amount,
                                  LiveData<ServiceError> serviceError) {

        ConversionTask task = new ConversionTask(application);
        task.setData(amount);
        task.setErrorData(serviceError);
        // The request is set before execute, like the outputs, so the task sees it when it runs.
        task.setRequest(request);
        task.execute();
    }
}
