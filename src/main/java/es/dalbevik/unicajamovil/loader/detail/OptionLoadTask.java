/*
 * Sends the selected option to the notification client's sendBannerResponse and reports the
 * response's ok code as the message of a Result. setSelectedOption must be called before fetch,
 * which reads the option through its getter.
 */
package es.dalbevik.unicajamovil.loader.detail;

import android.content.Context;

import es.dalbevik.unicajamovil.api.notification.NotificationClientFactory;
import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;

/**
 * Ejecuta la opción seleccionada
 */
public class OptionLoadTask extends RepositoryTask<Result, StatusResponse> {

    /**
     * A boxed Character, so it stays null until set, and in that case fetch passes null along.
     */
    private Character selectedOption;

    /**
     * Instancia el cargador de la opción seleccionada
     *
     * @param context Contexto padre
     */
    public OptionLoadTask(Context context) {
        super(context);
    }

    @Override
    public StatusResponse fetch(Void... arg0) throws UnicajaBancoException {
        // A new client is built from context on each call.
        return NotificationClientFactory.create(context).sendBannerResponse(getSelectedOption());
    }

    @Override
    public Result transform(StatusResponse serviceModel) {
        Result model = new Result();
        // Only the ok code is carried over; the other fields of the StatusResponse are dropped.
        model.setMessage(serviceModel.getOkCode());
        return model;
    }

    public Character getSelectedOption() {
        return selectedOption;
    }

    public void setSelectedOption(Character selectedOption) {
        this.selectedOption = selectedOption;
    }
}
