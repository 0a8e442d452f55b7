/*
 * Sends a transfer's origin, destination, concept and amount, together with the parent's account
 * id, to the auth client's authenticate call. The parent AccountListTask then maps the
 * LoginResponse to a Configuration, and this class forces it disabled. All four setters, and
 * whatever sets the parent's account id, need to run before fetch.
 */
package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.task.AccountListTask;

/**
 * Hace el movimiento de una cuenta a otra
 */
public class TransferTask extends AccountListTask<Configuration, LoginResponse> {

    private String originAccount;
    private String destinationAccount;
    private String concept;
    private String amount;

    /**
     * Instancia el cargador
     *
     * @param context contexto padre
     */
    public TransferTask(Context context) {
        super(context);
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setConcept(String concept) {
        this.concept = concept;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public LoginResponse fetch(Void... args) throws UnicajaBancoException {
        // The parameter order is origin, parent account id, concept, destination, amount; it does
        // not follow the field order, so any reordering needs care.
        return AuthClientFactory.create(context).authenticate(originAccount, getAccountId(), concept, destinationAccount, amount);
    }

    @Override
    public Configuration transform(LoginResponse serviceModel) {
        Configuration model = super.transform(serviceModel);
        // The Configuration is always disabled after mapping, whatever the parent produced.
        model.setEnabled(false);
        return model;
    }
}
