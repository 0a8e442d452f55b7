/*
 * Sends origin, destination, amount and concept to the auth client's authenticateFingerprint call,
 * using a client created with the flag set to false. The parent AccountListTask builds a
 * Configuration from the LoginResponse, and this class then marks it enabled. The four setters
 * should be called before fetch, since fetch reads the fields directly.
 */
package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.task.AccountListTask;

/**
 * Obtiene la lista de los contratos programados
 */
public class ScheduledTransferTask extends AccountListTask<Configuration, LoginResponse> {

    private String originAccount;
    private String amount;
    private String destinationAccount;
    private String concept;

    /**
     * Instancia el cargador
     *
     * @param context contexto padre
     */
    public ScheduledTransferTask(Context context) {
        super(context);
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    @Override
    public LoginResponse fetch(Void... args) throws UnicajaBancoException {
        // The argument order differs from the field declarations: amount, concept, destination,
        // then origin; swapping them would put values in the wrong slots.
        return AuthClientFactory.createWithFlag(context, false).authenticateFingerprint(amount, concept, destinationAccount, originAccount);
    }

    @Override
    public Configuration transform(LoginResponse serviceModel) {
        Configuration model = super.transform(serviceModel);
        // Unlike MovementListTask and TransferTask, which disable the Configuration, this task
        // enables it after the parent's mapping.
        model.setEnabled(true);
        return model;
    }
}
