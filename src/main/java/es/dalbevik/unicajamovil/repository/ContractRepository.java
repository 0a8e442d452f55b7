/*
 * Starts contract loader tasks for a caller that supplies result and error LiveData. Each method
 * builds a new task around the stored Application, sets its inputs and executes it. The alias and
 * avatar lookups both use AccountOperationTask and differ only in the fixed string given as the
 * source account id.
 */
package es.dalbevik.unicajamovil.repository;

import android.app.Application;

import androidx.lifecycle.LiveData;

import es.dalbevik.unicajamovil.loader.AccountDetailTask;
import es.dalbevik.unicajamovil.loader.AccountListTask;
import es.dalbevik.unicajamovil.loader.AccountOperationTask;
import es.dalbevik.unicajamovil.common.ServiceError;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.Result;

import java.util.List;

public class ContractRepository {

    private Application application;

    public ContractRepository(Application application) {
        this.application = application;
    }

    public void loadContracts(LiveData<List<Movement>> result, LiveData<ServiceError> error) {
        // Takes no inputs beyond the two LiveData objects.
        AccountListTask task = new AccountListTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        task.execute();
    }

    public void loadContractAlias(String reference, LiveData<Result> result, LiveData<ServiceError> error) {
        AccountOperationTask task = new AccountOperationTask(this.application);
        // The fixed label in the source account field selects the alias request, and the reference
        // goes in the target field.
        task.setSourceAccountId("CONTRATO-ALIAS");
        task.setTargetAccountId(reference);
        task.setData(result);
        task.setErrorData(error);
        task.execute();
    }

    public void loadContractAvatar(String reference, LiveData<Result> result, LiveData<ServiceError> error) {
        AccountOperationTask task = new AccountOperationTask(this.application);
        // Same task type as loadContractAlias; only this label differs.
        task.setSourceAccountId("CONTRATO-AVATAR");
        task.setTargetAccountId(reference);
        task.setData(result);
        task.setErrorData(error);
        task.execute();
    }

    public void loadContractDetail(String reference, LiveData<Movement> result, LiveData<ServiceError> error) {
        AccountDetailTask task = new AccountDetailTask(this.application);
        task.setData(result);
        task.setErrorData(error);
        task.setAccountId(reference);
        task.execute();
    }
}
