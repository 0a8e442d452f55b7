/*
 * Creates a beneficiary on the service from the Beneficiary held by the task and reports only the
 * OK code of the reply. fetch sends the stored object to createBeneficiary as it is, and transform
 * wraps the StatusResponse's OK code in a new Result.
 */
package es.dalbevik.unicajamovil.service.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.api.BankServiceFactory;
import es.dalbevik.unicajamovil.remote.dto.Beneficiary;

/**
 * Creates a contact from the Beneficiary given to setCancelRequest, which must be called before
 * execution.
 */
@SuppressWarnings("unchecked")
public class ContactCreateTask extends RepositoryTask<Result, StatusResponse> {
    /**
     * Holds the Beneficiary that fetch sends to createBeneficiary; it stays null until
     * setCancelRequest runs.
     */
    private Beneficiary cancelRequest;

    public ContactCreateTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).createBeneficiary(cancelRequest);
    }

    @Override
    public Result transform(StatusResponse response) {
        // Only the OK code is kept; a null response would throw here.
        Result result = new Result();
        result.setMessage(response.getOkCode());
        return result;
    }

    public void setCancelRequest(Beneficiary cancelRequest) {
        this.cancelRequest = cancelRequest;
    }
}
