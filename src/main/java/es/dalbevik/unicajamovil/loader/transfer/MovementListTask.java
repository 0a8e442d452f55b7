/*
 * Validates the stored account number through the auth client's validateOtp. The parent
 * AccountListTask's transform turns the LoginResponse into a Configuration, and this class then
 * forces it disabled. setAccountNumber must be called before fetch.
 */
package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.task.AccountListTask;

/**
 * Concreta los datos del contrato antes del movimiento
 */
public class MovementListTask extends AccountListTask<Configuration, LoginResponse> {

    private String accountNumber;

    /**
     * Instancia el cargador
     *
     * @param context contexto padre
     */
    public MovementListTask(Context context) {
        super(context);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public LoginResponse fetch(Void... args) throws UnicajaBancoException {
        // A new client is built on each call, and accountNumber is passed unchanged.
        return AuthClientFactory.create(context).validateOtp(accountNumber);
    }

    @Override
    public Configuration transform(LoginResponse serviceModel) {
        Configuration model = super.transform(serviceModel);
        // This overrides whatever the parent set, so the result is disabled no matter what the
        // response holds.
        model.setEnabled(false);
        return model;
    }
}
