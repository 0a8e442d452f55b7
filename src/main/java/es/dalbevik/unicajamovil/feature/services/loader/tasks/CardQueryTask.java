package es.dalbevik.unicajamovil.feature.services.loader.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.notifications.api.NotificationsServiceFactory;

public class CardQueryTask extends RepositoryTask<Result, StatusResponse> {

    private String cardNumber;
    private String expiryDate;

    public CardQueryTask(Context context) {
        super(context);
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    @Override
    public StatusResponse fetch(Void... voids) throws UnicajaBancoException {
        return NotificationsServiceFactory.create(context).registerToken(cardNumber, expiryDate);
    }

    @Override
    public Result transform(StatusResponse statusResponse) {

        Result result = new Result();
        result.setMessage(statusResponse.getOkCode());
        return result;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }
}
