/*
 * Sends the account id held by the parent AccountListTask, together with start and end dates, to
 * the auth client's changeForcedPassword call. transform is inherited unchanged, so the parent
 * maps the LoginResponse to a Configuration.
 */
package es.dalbevik.unicajamovil.loader.transfer;

import android.content.Context;

import es.dalbevik.unicajamovil.api.AuthClientFactory;
import es.dalbevik.unicajamovil.common.model.Configuration;
import es.dalbevik.unicajamovil.common.model.dto.LoginResponse;
import es.dalbevik.unicajamovil.common.task.AccountListTask;

/**
 * Obtiene la información del movimiento seleccionado
 */
public class MovementQueryTask extends AccountListTask<Configuration, LoginResponse> {

    private String startDate;
    /**
     * The dates are kept as plain strings and passed on without parsing, so their format is
     * whatever the caller supplies.
     */
    private String endDate;

    /**
     * Instancia el cargador
     *
     * @param context contexto padre
     */
    public MovementQueryTask(Context context) {
        super(context);
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public LoginResponse fetch(Void... args) {
        // getAccountId comes from the parent; both dates must be set before this runs.
        return AuthClientFactory.create(context).changeForcedPassword(getAccountId(), startDate, endDate);
    }

}
