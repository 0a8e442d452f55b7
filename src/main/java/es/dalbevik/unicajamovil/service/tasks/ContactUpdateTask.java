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
 * Updates a contact with a body supplied through setBody. The body is sent as given, or null
 * if never set. Only the OK code is returned.
 */
public class ContactUpdateTask extends RepositoryTask<Result, StatusResponse> {

    private Beneficiary body;

    public ContactUpdateTask(final Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        return BankServiceFactory.create(context).updateBeneficiary(body);
    }

    @Override
    public Result transform(StatusResponse dto) {
        Result result = new Result();
        result.setMessage(dto.getOkCode());
        return result;
    }

    public void setBody(Beneficiary body) {
        this.body = body;
    }

}
