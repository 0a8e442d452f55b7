package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.core.services.model.ContractSummary;

/**
 * Obtiene la lista de contratos que soporta el movimiento
 */
public class CardListTask extends RepositoryTask<Result, ContractSummary> {
    /**
     * Instancia el cargador de los contratos que soportan el movimiento
     *
     * @param context Contexto padre
     */
    public CardListTask(Context context) {
        super(context);
    }

    /**
     * Takes no parameters; the summary depends only on the client built from the context.
     */
    @Override
    public ContractSummary fetch(Void... arg0) throws UnicajaBancoException {
        return AuthClientFactory.create(context).disconnect();
    }

    @Override
    public Result transform(ContractSummary service) {
        // Only the summary's code reaches the caller, as the result message.
        Result model = new Result();
        model.setMessage(service.getCodeOk());
        return model;
    }

}
