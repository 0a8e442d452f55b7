/*
 * Implements TransferDetailLoader by building a BalanceListTask from the stored Application,
 * giving it the two LiveData and the BalanceRequest, then starting it.
 */
package es.dalbevik.unicajamovil.remote.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.transfer.model.AccountCharge;
import es.dalbevik.unicajamovil.remote.dto.BalanceRequest;
import es.dalbevik.unicajamovil.service.tasks.BalanceListTask;

import java.util.List;

public class TransferDetailLoaderImpl implements TransferDetailLoader {

    private Application application;

    public TransferDetailLoaderImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadTransferDetails(BalanceRequest request, LiveData<List<AccountCharge>> accountCharges,
                                    LiveData<ServiceError> serviceError) {
        BalanceListTask task = new BalanceListTask(application);
        task.setData(accountCharges);
        task.setErrorData(serviceError);
        // The request goes to the task untouched, since this method never inspects it; a null
        // request reaches the task as is.
        task.setRequest(request);
        task.execute();
    }
}
