/*
 * Calls the auth client's removeFingerprint with the stored account id and returns the response's
 * ok code as the message of a Result. setAccountId must be called before fetch, which reads the
 * field directly.
 */
package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;

/**
 * Concreta un detalle de cada movimiento
 */
public class DetailTask extends RepositoryTask<Result, StatusResponse> {

    private String accountId;

    /**
     * Instancia el cargador de detalles de movimiento
     *
     * @param context Contexto padre
     */
    public DetailTask(Context context) {
        super(context);
    }

    @Override
    public StatusResponse fetch(Void... arg0) throws UnicajaBancoException {
        // A new client is built from context on every fetch.
        return AuthClientFactory.create(context).removeFingerprint(accountId);
    }

    @Override
    public Result transform(StatusResponse service) {
        Result model = new Result();
        // Only the ok code survives the mapping; the rest of the StatusResponse is discarded.
        model.setMessage(service.getOkCode());
        return model;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
