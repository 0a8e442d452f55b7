package es.dalbevik.unicajamovil.feature.services.loader.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.notifications.api.NotificationsServiceFactory;

public class CardDetailTask extends RepositoryTask<Result, StatusResponse> {

    private String productCode;
    private String contractNumber;

    public CardDetailTask(Context context) {
        super(context);
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    @Override
    public StatusResponse fetch(Void... voids) throws UnicajaBancoException {
        return NotificationsServiceFactory.create(context).deleteToken(contractNumber, productCode);
    }

    @Override
    public Result transform(StatusResponse statusResponse) {

        Result result = new Result();
        result.setMessage(statusResponse.getOkCode());
        return result;
    }

    public void setContractNumber(String contractNumber) {
        this.contractNumber = contractNumber;
    }
}
