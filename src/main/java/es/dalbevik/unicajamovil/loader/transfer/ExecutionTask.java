/*
 * Collects origin, destination, amount and reference through setters, then sends them in one
 * registerFingerprint call on the auth client. The reply's ok code becomes the message of a
 * Result. All four setters should run before fetch, since fetch reads the fields as they stand and
 * any unset one is null.
 */
package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;

/**
 * Ejecuta el movimiento
 */
public class ExecutionTask extends RepositoryTask<Result, StatusResponse> {

    private String reference;
    private String originAccount;
    private String destinationAccount;
    /**
     * Kept as a String and forwarded untouched; nothing here parses or formats the amount.
     */
    private String amount;

    /**
     * Instancia el cargador del movimiento
     *
     * @param context Contexto padre
     */
    public ExecutionTask(Context context) {
        super(context);
    }


    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setDestinationAccount(String destinationAccount) {
        this.destinationAccount = destinationAccount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOriginAccount(String originAccount) {
        this.originAccount = originAccount;
    }

    @Override
    public StatusResponse fetch(Void... arg0) throws UnicajaBancoException {
        // The argument order differs from the field order: origin, destination, amount, then
        // reference.
        return AuthClientFactory.create(context).registerFingerprint(originAccount, destinationAccount, amount, reference);
    }

    @Override
    public Result transform(StatusResponse service) {
        Result model = new Result();
        // The ok code becomes the Result message, and the other response fields are dropped.
        model.setMessage(service.getOkCode());
        return model;
    }

}
