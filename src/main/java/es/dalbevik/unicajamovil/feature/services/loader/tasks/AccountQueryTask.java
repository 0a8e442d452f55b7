package es.dalbevik.unicajamovil.feature.services.loader.tasks;

import android.content.Context;

import es.dalbevik.unicajamovil.common.UnicajaBancoException;
import es.dalbevik.unicajamovil.common.model.Result;
import es.dalbevik.unicajamovil.common.model.dto.StatusResponse;
import es.dalbevik.unicajamovil.common.task.RepositoryTask;
import es.dalbevik.unicajamovil.notifications.api.NotificationsServiceFactory;

public class AccountQueryTask extends RepositoryTask<Result, StatusResponse> {

    private String operationDate;
    private String reference;
    private String amount;
    private String accountNumber;

    public AccountQueryTask(Context context) {
        super(context);
    }

    public void setOperationDate(String operationDate) {
        this.operationDate = operationDate;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    @Override
    public StatusResponse fetch(Void... voids) throws UnicajaBancoException {
        return NotificationsServiceFactory.create(context).signOperation(accountNumber, operationDate,
                reference, amount);
    }

    @Override
    public Result transform(StatusResponse statusResponse) {

        Result result = new Result();
        result.setMessage(statusResponse.getOkCode());
        return result;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
