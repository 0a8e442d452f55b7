/*
 * Deletes a draft by reference through the service's deleteDraft call and reports only the OK code
 * of the StatusResponse as the Result message.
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
 * Deletes a draft. setReference must be called before execution, because fetch passes
 * the field as it is.
 */
@SuppressWarnings("unchecked")
public class DraftDeleteTask extends RepositoryTask<Result, StatusResponse> {
    private String reference;

    public DraftDeleteTask(Context context) {
        super(context);
    }

    @Override
    public BaseResponse fetch(Void... params) throws UnicajaBancoException {
        // BankServiceFactory.create runs on every fetch, with the context inherited from
        // RepositoryTask.
        return BankServiceFactory.create(context).deleteDraft(reference);
    }

    @Override
    public Result transform(StatusResponse response) {
        // A new Result is built on each call; nothing but the OK code is copied, and a null
        // response would throw here.
        Result result = new Result();
        result.setMessage(response.getOkCode());
        return result;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
