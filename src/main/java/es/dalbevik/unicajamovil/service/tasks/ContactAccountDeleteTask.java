/*
 * Cancels an operation for a contact's account. fetch sends the stored contract number and
 * reference to the service's cancelOperation call, and transform keeps only the OK code of the
 * StatusResponse as the Result message.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;

/**
 * Deletes a contact's account by contract number and reference. Both setters must run before execution, or
 * fetch passes null for the missing value.
 */
@SuppressWarnings("unchecked")
public class ContactAccountDeleteTask extends RepositoryTask<Result, StatusResponse> {
    private String contractNumber;
    private String reference;

    public ContactAccountDeleteTask(Context context) {
        super(context);
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // BankServiceFactory.create is called anew on each fetch, with the context inherited from
        // RepositoryTask.
        return BankServiceFactory.create(context).cancelOperation(contractNumber, reference);
    }

    @Override
    public Result transform(StatusResponse response) {
        // The Result carries just the OK code; any other data in the StatusResponse is dropped,
        // and a null response would fail here.
        Result result = new Result();
        result.setMessage(response.getOkCode());
        return result;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }
}
