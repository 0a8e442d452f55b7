/*
 * Implements StatementListLoader with a CountryLoadTask, created per call from the stored
 * Application.
 */
package es.dalbevik.unicajamovil.remote.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.BankInfo;
import es.dalbevik.unicajamovil.service.tasks.CountryLoadTask;

import java.util.List;

public class StatementListLoaderImpl implements StatementListLoader {

    private Application application;

    public StatementListLoaderImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadStatements(LiveData<List<BankInfo>> bankInfoList, LiveData<ServiceError> serviceError) {
        // The task takes no request, and both LiveData are set before execute so the outputs are
        // in place before it starts.
        CountryLoadTask task = new CountryLoadTask(application);
        task.setData(bankInfoList);
        task.setErrorData(serviceError);
        task.execute();
    }
}
