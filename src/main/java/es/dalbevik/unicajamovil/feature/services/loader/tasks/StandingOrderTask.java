package es.dalbevik.unicajamovil.feature.services.loader.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.notifications.api.NotificationsServiceFactory;

public class StandingOrderTask extends RepositoryTask<Result, StatusResponse> {

    private String orderId;
    private String status;
    private String startDate;
    private String endDate;

    public StandingOrderTask(Context context) {
        super(context);
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public StatusResponse fetch(Void... voids) throws UnicajaBancoException {
        return NotificationsServiceFactory.create(context).signMfaOperation(orderId, startDate, endDate, status);
    }

    @Override
    public Result transform(StatusResponse statusResponse) {

        Result result = new Result();
        result.setMessage(statusResponse.getOkCode());
        return result;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
