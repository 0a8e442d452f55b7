/*
 * Implements TransferListLoader with a BeneficiariesTask. It copies the operation type and card
 * number out of the CardOperation into the task, attaches both LiveData, then starts it.
 */
package es.dalbevik.unicajamovil.remote.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.transfer.model.Beneficiary;
import es.dalbevik.unicajamovil.transfer.model.CardOperation;
import es.dalbevik.unicajamovil.service.tasks.BeneficiariesTask;

import java.util.List;

public class TransferListLoaderImpl implements TransferListLoader {

    private Application application;

    public TransferListLoaderImpl(Application application) {
        this.application = application;
    }

    @Override
    public void loadTransfers(CardOperation operation, LiveData<List<Beneficiary>> beneficiaries,
                              LiveData<ServiceError> serviceError) {

        BeneficiariesTask task = new BeneficiariesTask(application);
        task.setData(beneficiaries);
        task.setErrorData(serviceError);
        // operation is read here on the calling thread, so a null CardOperation throws
        // NullPointerException before any task starts.
        task.setProductType(operation.getOperationType());
        task.setAccountNumber(operation.getCardNumber());
        task.execute();
    }

}
