/*
 * Fetches the user's contract list through the auth client and maps each ContractResponse to a
 * Movement with its number, description, profile and avatar. The output keeps the response's
 * order, with one Movement per contract, and the fifth constructor argument is passed as null.
 */
package es.dalbevik.unicajamovil.loader;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Movement;
import es.dalbevik.unicajamovil.common.model.dto.ContractResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.core.services.model.ContractList;

import java.util.ArrayList;
import java.util.List;

/**
 * Carga la lista de contratos
 */
public class AccountListTask extends RepositoryTask<List<Movement>, ContractList> {

    /**
     * Instancia el cargador de la lista de contratos
     *
     * @param context contexto padre
     */
    public AccountListTask(Context context) {
        super(context);
    }

    @Override
    public ContractList fetch(Void... args) throws UnicajaBancoException {
        // A new client is built from context on each fetch.
        return AuthClientFactory.create(context).getContracts();
    }

    @Override
    public List<Movement> transform(ContractList serviceModel) {
        // An empty contract list yields an empty list, not null.
        List<Movement> models = new ArrayList<>();
        for (ContractResponse dto : serviceModel.getContracts()) {
            models.add(new Movement(
                            dto.getContractNumber(),
                            dto.getContractDescription(),
                            dto.getProfile(),
                            dto.getAvatar(),
                            null)
            );
        }
        return models;
    }
}
