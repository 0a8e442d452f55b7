/*
 * Sends the source and target account ids to the auth client's addUserAttribute call and wraps the
 * response's error code as the message of a Result. Both setters should run before fetch, since
 * fetch reads the two fields directly.
 */
package es.dalbevik.unicajamovil.loader;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.BaseResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;

/**
 * Ejecuta la operación sobre los contratos
 */
public class AccountOperationTask extends RepositoryTask<Result, BaseResponse> {

    private String sourceAccountId;
    private String targetAccountId;

    /**
     * Instancia el cargador
     *
     * @param context Contexto padre
     */
    public AccountOperationTask(Context context) {
        super(context);
    }

    public void setTargetAccountId(String targetAccountId) {
        this.targetAccountId = targetAccountId;
    }

    @Override
    public BaseResponse fetch(Void... arg0) {
        // Argument order matters: the source id goes first, then the target id.
        BaseResponse response = AuthClientFactory.create(context).addUserAttribute(sourceAccountId, targetAccountId);
        return response;
    }

    @Override
    public Result transform(BaseResponse serviceModel) {
        Result model = new Result();
        // The error code, not an ok code, becomes the Result message, so callers read the outcome
        // from it.
        model.setMessage(serviceModel.getErrorCode());
        return model;
    }

    public void setSourceAccountId(String sourceAccountId) {
        this.sourceAccountId = sourceAccountId;
    }
}
