package es.dalbevik.unicajamovil.feature.services.loader.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.notifications.api.NotificationsServiceFactory;

public class ChargeTask extends RepositoryTask<Result, StatusResponse> {

    private String holder;
    private String reason;
    private String cardId;
    private String period;

    public ChargeTask(Context context) {
        super(context);
    }

    public void setHolder(String holder) {
        this.holder = holder;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public StatusResponse fetch(Void... voids) throws UnicajaBancoException {
        return NotificationsServiceFactory.create(context).refreshToken(holder, cardId, period, reason);
    }

    @Override
    public Result transform(StatusResponse statusResponse) {

        Result result = new Result();
        result.setMessage(statusResponse.getOkCode());
        return result;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
